// Stand-in for Forge's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraftforge.common;

import net.minecraftforge.event.EventBus;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
}
