// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.client.entity;

public class EntityClientPlayerMP extends EntityPlayerSP {
}
