// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class FontRenderer {
    /** Line height. */
    public int field_78288_b = 9;
    /** Every string drawn, in order, with its place on screen (stand-in only). */
    public final List<Drawn> drawn = new ArrayList<Drawn>();

    /** Width in pixels: every character is 6 wide here. */
    public int func_78256_a(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    /** Records the string at its place on screen under GL11's translate and scale. */
    public int func_78276_b(String text, int x, int y, int argb) {
        drawn.add(new Drawn(text, Math.round(GL11.screenX(x)), Math.round(GL11.screenY(y)), argb));
        return x + func_78256_a(text);
    }

    /** A string drawn: its text, its top-left corner on screen and its ARGB colour. */
    public static class Drawn {
        public final String text;
        public final int x, y, argb;

        Drawn(String text, int x, int y, int argb) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.argb = argb;
        }

        @Override
        public String toString() {
            return String.format("%4d,%4d #%08X %s", x, y, argb, text);
        }
    }
}
