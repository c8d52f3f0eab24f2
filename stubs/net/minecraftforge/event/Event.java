// Stand-in for Forge's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraftforge.event;

public class Event {
}
