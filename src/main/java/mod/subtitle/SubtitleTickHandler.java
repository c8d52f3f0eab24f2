/*
 * Runs client work at the end of each client tick. It swaps the options screen for GuiOptionsSub
 * and, every fifth qualifying tick, sends subtitle events for moving minecarts whose audio is
 * playing. The tick counter is instance state, so the interval belongs to each handler object.
 * SubTitleMod registers one instance with TickRegistry for the client side.
 */
package mod.subtitle;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;

import java.util.EnumSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.item.EntityMinecart;

public class SubtitleTickHandler implements ITickHandler {

    @Override
    public void tickStart(EnumSet<TickType> type, Object... tickData) {}

    private int minecartTickCounter = 0;

    @Override
    public void tickEnd(EnumSet<TickType> type, Object... tickData) {
        if (type.contains(TickType.CLIENT)) {
            Minecraft mc = Minecraft.func_71410_x();
            // Excluding GuiOptionsSub keeps a screen that was already swapped from being replaced
            // again on every tick. The new screen reuses the old screen's parent and
            // field_71474_y.
            if (mc.field_71462_r instanceof GuiOptions && !(mc.field_71462_r instanceof GuiOptionsSub)) {
                GuiOptions oldScreen = (GuiOptions) mc.field_71462_r;
                GuiScreen parentScreen = GuiOptionsSub.getParentScreen(oldScreen);
                mc.func_71373_a(new GuiOptionsSub(parentScreen, mc.field_71474_y));
            }
            
            // Minecart audio loop detection (runs every 5 ticks)
            if (mc.field_71441_e != null && SubTitleMod.instance != null && SubTitleMod.instance.guiSubtitleOverlay != null) {
                // The counter advances only while these three are non-null, so the five-tick
                // cadence pauses otherwise.
                minecartTickCounter++;
                if (minecartTickCounter % 5 == 0) {
                    updateMinecartSounds(mc);
                }
            }
        }
    }

    private void updateMinecartSounds(Minecraft mc) {
        for (Object obj : mc.field_71441_e.field_72996_f) {
            if (obj instanceof EntityMinecart) {
                EntityMinecart cart = (EntityMinecart) obj;
                boolean isAudioPlaying = mc.field_71416_A != null && mc.field_71416_A.func_82465_b(cart);
                
                double dx = cart.field_70165_t - cart.field_70142_S;
                double dz = cart.field_70161_v - cart.field_70136_U;
                // Compares squared horizontal displacement with 0.001 to avoid a square root. For
                // example, dx 0.03 and dz 0 give 0.0009, not moving; dx 0.04 gives 0.0016, moving.
                boolean isMoving = (dx*dx + dz*dz) > 0.001D;

                if (isAudioPlaying && isMoving) {
                    // While both conditions hold, soundPlay is called again every fifth tick. The
                    // inside name is chosen when field_70153_n equals field_71439_g.
                    String soundName = cart.field_70153_n == mc.field_71439_g ? "minecart.inside" : "minecart.base";
                    SubTitleMod.instance.guiSubtitleOverlay.soundPlay(soundName, (float)cart.field_70165_t, (float)cart.field_70163_u, (float)cart.field_70161_v);
                }
            }
        }
    }

    @Override
    public EnumSet<TickType> ticks() {
        return EnumSet.of(TickType.CLIENT);
    }

    @Override
    public String getLabel() {
        return "subtitlebackport_tick_handler";
    }
}
