// Example start: plays FML's and the game's part around the mod outside the game, on the stand-ins.
// Not in the mod's jar.
package example;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.registry.TickRegistry;
import mod.subtitle.SubTitleMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.util.StringTranslate;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.sound.PlaySoundEffectEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Arguments: name@x,y,z plays a sound there, a bare name plays it with no position, lang=xx_YY sets
 * the game's language first. Then one client tick and one frame run, and each string drawn is
 * printed with its place on screen and its colour.
 */
public class ExampleStart {
    public static void main(String[] args) {
        for (String arg : args) {
            if (arg.startsWith("lang=")) {
                StringTranslate.func_74808_a().setLanguage(arg.substring(5));
            }
        }
        Minecraft mc = newGame();
        new SubTitleMod().init(new FMLInitializationEvent());
        for (String arg : args) {
            int at = arg.indexOf('@');
            if (arg.startsWith("lang=")) {
                continue;
            } else if (at < 0) {
                MinecraftForge.EVENT_BUS.post(new PlaySoundEffectEvent(arg));
            } else {
                String[] xyz = arg.substring(at + 1).split(",");
                MinecraftForge.EVENT_BUS.post(new PlaySoundEvent(arg.substring(0, at),
                        Float.parseFloat(xyz[0]), Float.parseFloat(xyz[1]), Float.parseFloat(xyz[2])));
            }
        }
        TickRegistry.runClientTick();
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent(RenderGameOverlayEvent.ElementType.TEXT,
                new ScaledResolution(mc.field_71474_y, mc.field_71443_c, mc.field_71440_d)));
        for (FontRenderer.Drawn drawn : mc.field_71466_p.drawn) {
            System.out.println(drawn);
        }
    }

    /**
     * The game with an 854×480 display and a world: a stone floor at y 63 and the player standing
     * at (0.5, 64, 0.5), facing south.
     */
    public static Minecraft newGame() {
        Minecraft mc = new Minecraft();
        mc.field_71441_e = new WorldClient();
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                mc.field_71441_e.setBlock(x, 63, z, 1, null);
            }
        }
        mc.field_71439_g = new EntityClientPlayerMP();
        mc.field_71441_e.spawn(mc.field_71439_g, 0.5D, 64.0D, 0.5D);
        return mc;
    }
}
