package mod.subtitle;

import java.lang.reflect.Field;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;

/**
 * The game's options screen with one more button, which opens GuiConfig. SubtitleTickHandler swaps
 * it in for GuiOptions and hands on the parent screen that GuiOptions was given.
 */
public class GuiOptionsSub extends GuiOptions {
    /** Kept clear of the ids of the game's own buttons. */
    private static final int SUBTITLES_BUTTON_ID = 1100;

    public GuiOptionsSub(GuiScreen parent, GameSettings settings) {
        super(parent, settings);
    }

    /**
     * Reads the private parent field of GuiOptions. Its name differs between mappings of the game,
     * so it is found by its type. Returns null when there is none or it can't be read.
     */
    public static GuiScreen getParentScreen(GuiOptions options) {
        try {
            for (Field field : GuiOptions.class.getDeclaredFields()) {
                if (field.getType() == GuiScreen.class) {
                    field.setAccessible(true);
                    return (GuiScreen) field.get(options);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // One row above the game's Done button.
        this.field_73887_h.add(new GuiButton(SUBTITLES_BUTTON_ID, this.field_73880_f / 2 - 100, this.field_73881_g / 6 + 144 - 6,
                SubTitleMod.instance.guiSubtitleOverlay.translate("gui.subtitles.settings", "Subtitle Settings...")));
    }

    @Override
    protected void func_73875_a(GuiButton button) {
        if (button.field_73741_f == SUBTITLES_BUTTON_ID) {
            this.field_73882_e.func_71373_a(new GuiConfig(this));
        } else {
            super.func_73875_a(button);
        }
    }
}
