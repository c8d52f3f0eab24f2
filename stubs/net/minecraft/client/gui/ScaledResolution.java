// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.client.gui;

import net.minecraft.client.settings.GameSettings;

public class ScaledResolution {
    private final int width, height;

    /** The automatic GUI scale: the largest factor that leaves at least 320×240 scaled pixels. */
    public ScaledResolution(GameSettings settings, int displayWidth, int displayHeight) {
        int factor = 1;
        while (displayWidth / (factor + 1) >= 320 && displayHeight / (factor + 1) >= 240) {
            factor++;
        }
        this.width = (displayWidth + factor - 1) / factor;
        this.height = (displayHeight + factor - 1) / factor;
    }

    public int func_78326_a() {
        return width;
    }

    public int func_78328_b() {
        return height;
    }
}
