// Stand-in for Forge's class of this name, for building and testing outside the game; not in the mod's jar.
package cpw.mods.fml.client.registry;

import java.util.EnumSet;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;
import net.minecraft.client.settings.KeyBinding;

public class KeyBindingRegistry {
    /** A key handler ticks with the client, where it watches its keys. */
    public static void registerKeyBinding(KeyHandler handler) {
        TickRegistry.registerTickHandler(handler, Side.CLIENT);
    }

    public abstract static class KeyHandler implements ITickHandler {
        protected KeyBinding[] keyBindings;
        private final boolean[] repeatings;
        /** Each binding's state at the end of the last tick. */
        private final boolean[] wasDown;

        public KeyHandler(KeyBinding[] keyBindings, boolean[] repeatings) {
            this.keyBindings = keyBindings;
            this.repeatings = repeatings;
            this.wasDown = new boolean[keyBindings.length];
        }

        public abstract void keyDown(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd, boolean isRepeat);

        public abstract void keyUp(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd);

        public final void tickStart(EnumSet<TickType> type, Object... tickData) {
            checkKeys(type, false);
        }

        public final void tickEnd(EnumSet<TickType> type, Object... tickData) {
            checkKeys(type, true);
        }

        /** A key that went down or up since the last tick, or a repeating key held, is told at both ends of the tick. */
        private void checkKeys(EnumSet<TickType> type, boolean tickEnd) {
            for (int i = 0; i < keyBindings.length; i++) {
                boolean down = keyBindings[i].pressed;
                if (down && (!wasDown[i] || repeatings[i])) {
                    keyDown(type, keyBindings[i], tickEnd, wasDown[i]);
                } else if (!down && wasDown[i]) {
                    keyUp(type, keyBindings[i], tickEnd);
                }
                if (tickEnd) {
                    wasDown[i] = down;
                }
            }
        }
    }
}
