// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
    public Minecraft field_73882_e;
    public int field_73880_f;
    public int field_73881_g;
    /** Buttons. */
    public List field_73887_h = new ArrayList();
    public FontRenderer field_73886_k;

    public void func_73872_a(Minecraft mc, int width, int height) {
        field_73882_e = mc;
        field_73886_k = mc.field_71466_p;
        field_73880_f = width;
        field_73881_g = height;
        field_73887_h.clear();
        func_73866_w_();
    }

    /** initGui. */
    public void func_73866_w_() {
    }

    /** Draws the buttons. */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (Object button : field_73887_h) {
            ((GuiButton) button).func_73737_a(field_73882_e, mouseX, mouseY);
        }
    }

    /** A left click presses the enabled button under the mouse. */
    protected void func_73864_a(int x, int y, int mouseButton) {
        if (mouseButton == 0) {
            for (Object button : new ArrayList(field_73887_h)) {
                if (((GuiButton) button).func_73736_c(field_73882_e, x, y)) {
                    func_73875_a((GuiButton) button);
                }
            }
        }
    }

    protected void func_73875_a(GuiButton button) {
    }

    /** The dimmed background: nothing is drawn. */
    public void func_73873_v_() {
    }
}
