// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> all = new ArrayList<KeyBinding>();
    public int keyCode;
    /** Whether its key is held down. */
    public boolean pressed;

    public KeyBinding(String description, int keyCode) {
        this.keyCode = keyCode;
        all.add(this);
    }

    /** The keyboard: a key goes down or up for every binding of it (stand-in only). */
    public static void setKeyState(int keyCode, boolean pressed) {
        for (KeyBinding binding : all) {
            if (binding.keyCode == keyCode) {
                binding.pressed = pressed;
            }
        }
    }
}
