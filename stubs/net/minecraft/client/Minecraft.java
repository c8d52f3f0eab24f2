// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.client;

import net.minecraft.client.audio.SoundManager;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.settings.GameSettings;

public class Minecraft {
    private static Minecraft theMinecraft;
    /** Added to the clock, so that a test can let time pass. */
    private static long skippedMillis;
    /** The world, null outside a world. */
    public WorldClient field_71441_e;
    /** The player, null outside a world. */
    public EntityClientPlayerMP field_71439_g;
    /** The open screen, or null. */
    public GuiScreen field_71462_r;
    public GameSettings field_71474_y = new GameSettings();
    public SoundManager field_71416_A = new SoundManager();
    public FontRenderer field_71466_p = new FontRenderer();
    /** Display width and height in pixels. */
    public int field_71443_c = 854, field_71440_d = 480;

    /** Starts the stand-in game, which from then on is the running one. */
    public Minecraft() {
        theMinecraft = this;
    }

    public static Minecraft func_71410_x() {
        return theMinecraft;
    }

    /** The clock in milliseconds. */
    public static long func_71386_F() {
        return System.nanoTime() / 1000000L + skippedMillis;
    }

    /** Moves the clock on (stand-in only). */
    public static void skipTime(long millis) {
        skippedMillis += millis;
    }

    /** Shows a screen sized to the scaled display; null closes it. */
    public void func_71373_a(GuiScreen screen) {
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution resolution = new ScaledResolution(field_71474_y, field_71443_c, field_71440_d);
            screen.func_73872_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }
}
