// Stand-in for Forge's class of this name, for building and testing outside the game; not in the mod's jar.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.relauncher.Side;

public class TickRegistry {
    /** The client's tick handlers, in the order registered; the stand-in game has no server side. */
    public static final List<ITickHandler> clientHandlers = new ArrayList<ITickHandler>();

    public static void registerTickHandler(ITickHandler handler, Side side) {
        if (side == Side.CLIENT) {
            clientHandlers.add(handler);
        }
    }

    /** The game loop's client tick: every tickStart, then every tickEnd (stand-in only). */
    public static void runClientTick() {
        EnumSet<TickType> type = EnumSet.of(TickType.CLIENT);
        List<ITickHandler> handlers = new ArrayList<ITickHandler>(clientHandlers);
        for (ITickHandler handler : handlers) {
            if (handler.ticks().contains(TickType.CLIENT)) {
                handler.tickStart(type);
            }
        }
        for (ITickHandler handler : handlers) {
            if (handler.ticks().contains(TickType.CLIENT)) {
                handler.tickEnd(type);
            }
        }
    }
}
