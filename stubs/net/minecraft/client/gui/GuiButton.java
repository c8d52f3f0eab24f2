// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends Gui {
    public int field_73741_f;
    public String field_73744_e;
    public boolean field_73742_g = true;
    public int field_73746_c, field_73743_d;
    public int field_73747_a, field_73745_b;

    /** A 200×20 button. */
    public GuiButton(int id, int x, int y, String label) {
        field_73741_f = id;
        field_73746_c = x;
        field_73743_d = y;
        field_73747_a = 200;
        field_73745_b = 20;
        field_73744_e = label;
    }

    /** Whether a press at the mouse hits this enabled button. */
    public boolean func_73736_c(Minecraft mc, int mouseX, int mouseY) {
        return field_73742_g && mouseX >= field_73746_c && mouseY >= field_73743_d
                && mouseX < field_73746_c + field_73747_a && mouseY < field_73743_d + field_73745_b;
    }

    /** Draws its label. */
    public void func_73737_a(Minecraft mc, int mouseX, int mouseY) {
        func_73732_a(mc.field_71466_p, field_73744_e, field_73746_c + field_73747_a / 2, field_73743_d + (field_73745_b - 8) / 2, field_73742_g ? 0xE0E0E0 : 0xA0A0A0);
    }
}
