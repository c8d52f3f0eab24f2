package mod.subtitle;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;

/**
 * The settings screen for SubtitleConfig. Its buttons toggle and cycle the values, a click on no
 * button moves the subtitles to that point, and each frame draws a live preview through the mod's
 * overlay. Done saves the settings file and returns to the parent screen.
 */
public class GuiConfig extends GuiScreen {
    private static final List<String> ANCHORS = Arrays.asList("BOTTOM", "CENTER", "TOP");
    private static final int DONE_ID = 200;
    private final GuiScreen parent;

    public GuiConfig(GuiScreen parentIn) {
        this.parent = parentIn;
    }

    @Override
    public void func_73866_w_() {
        int x = this.field_73880_f / 2 - 100;
        int y = this.field_73881_g / 6;
        // Ids 0 to 4 are the settings, one row each; their labels are set by updateLabels.
        for (int id = 0; id < 5; id++) {
            this.field_73887_h.add(new GuiButton(id, x, y + id * 24, ""));
        }
        this.field_73887_h.add(new GuiButton(DONE_ID, x, y + 168, translate("gui.done", "Done")));
        updateLabels();
    }

    private void updateLabels() {
        for (Object obj : this.field_73887_h) {
            GuiButton button = (GuiButton) obj;
            switch (button.field_73741_f) {
                case 0: button.field_73744_e = translate("gui.subtitles.show", "Subtitles") + ": " + onOff(SubtitleConfig.showSubtitles); break;
                case 1: button.field_73744_e = translate("gui.subtitles.unknown", "Unknown sounds") + ": " + onOff(SubtitleConfig.showUnknownSubtitles); break;
                case 2: button.field_73744_e = translate("gui.subtitles.anchor", "Anchor") + ": " + SubtitleConfig.anchor; break;
                case 3: button.field_73744_e = translate("gui.subtitles.scale", "Scale") + ": " + SubtitleConfig.scale + "%"; break;
                case 4: button.field_73744_e = translate("gui.subtitles.opacity", "Opacity") + ": " + SubtitleConfig.alpha; break;
            }
        }
    }

    @Override
    protected void func_73875_a(GuiButton button) {
        switch (button.field_73741_f) {
            case 0: SubtitleConfig.showSubtitles = !SubtitleConfig.showSubtitles; break;
            case 1: SubtitleConfig.showUnknownSubtitles = !SubtitleConfig.showUnknownSubtitles; break;
            // An anchor not in the list, such as one typed into the file, starts again at BOTTOM.
            case 2: SubtitleConfig.anchor = ANCHORS.get((ANCHORS.indexOf(SubtitleConfig.anchor) + 1) % ANCHORS.size()); break;
            // Scale runs 50 to 200 in steps of 25 and opacity 0 to 255 in steps of 51; both wrap.
            case 3: SubtitleConfig.scale = SubtitleConfig.scale >= 200 ? 50 : SubtitleConfig.scale + 25; break;
            case 4: SubtitleConfig.alpha = SubtitleConfig.alpha >= 255 ? 0 : SubtitleConfig.alpha + 51; break;
            case DONE_ID:
                SubtitleConfig.save();
                this.field_73882_e.func_71373_a(this.parent);
                return;
        }
        updateLabels();
    }

    @Override
    protected void func_73864_a(int x, int y, int mouseButton) {
        boolean onButton = false;
        for (Object obj : this.field_73887_h) {
            onButton |= ((GuiButton) obj).func_73736_c(this.field_73882_e, x, y);
        }
        // A click on no button places the subtitles there, as fractions of the screen.
        if (!onButton) {
            SubtitleConfig.xPercent = (float) x / this.field_73880_f;
            SubtitleConfig.yPercent = (float) y / this.field_73881_g;
        }
        super.func_73864_a(x, y, mouseButton);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_73873_v_();
        this.func_73732_a(this.field_73886_k, translate("gui.subtitles.title", "Subtitle Settings"), this.field_73880_f / 2, 15, 0xFFFFFF);
        // The preview: the two example lines drawn as the HUD would, which SubTitleMod hides while
        // this screen is open.
        GuiSubtitleOverlay overlay = SubTitleMod.instance.guiSubtitleOverlay;
        overlay.addTempSignature();
        overlay.renderSubtitles(new ScaledResolution(this.field_73882_e.field_71474_y, this.field_73882_e.field_71443_c, this.field_73882_e.field_71440_d));
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private static String onOff(boolean on) {
        return on ? translate("gui.subtitles.on", "ON") : translate("gui.subtitles.off", "OFF");
    }

    private static String translate(String key, String defaultValue) {
        return SubTitleMod.instance.guiSubtitleOverlay.translate(key, defaultValue);
    }
}
