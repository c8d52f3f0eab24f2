// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.client.gui;

import net.minecraft.client.settings.GameSettings;

public class GuiOptions extends GuiScreen {
    private final GuiScreen parentScreen;
    private final GameSettings options;

    public GuiOptions(GuiScreen parent, GameSettings settings) {
        this.parentScreen = parent;
        this.options = settings;
    }

    /** Of the game's buttons, only Done. */
    @Override
    public void func_73866_w_() {
        field_73887_h.add(new GuiButton(200, field_73880_f / 2 - 100, field_73881_g / 6 + 168, "Done"));
    }

    @Override
    protected void func_73875_a(GuiButton button) {
        if (button.field_73741_f == 200) {
            field_73882_e.func_71373_a(parentScreen);
        }
    }
}
