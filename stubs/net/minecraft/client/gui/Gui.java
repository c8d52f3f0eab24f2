// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.client.gui;

public class Gui {
    /** A filled rectangle: the renderer is not rebuilt, so nothing is drawn. */
    public static void func_73734_a(int x1, int y1, int x2, int y2, int argb) {
    }

    /** Text centred on centreX. */
    public void func_73732_a(FontRenderer font, String text, int centreX, int y, int rgb) {
        font.func_78276_b(text, centreX - font.func_78256_a(text) / 2, y, rgb);
    }
}
