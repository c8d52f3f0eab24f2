package mod.subtitle;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.registry.TickRegistry;
import com.sun.management.UnixOperatingSystemMXBean;
import example.ExampleStart;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.StringTranslate;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Before;

/** A new stand-in game for each test: a clean config/ under target/, default settings, nothing registered. */
public abstract class GameTestBase {
    protected Minecraft mc;

    @Before
    public void newGame() throws Exception {
        File config = new File("config");
        File[] files = config.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            Files.delete(files[i].toPath());
        }
        SubtitleConfig.xPercent = 1.0f;
        SubtitleConfig.yPercent = 0.92f;
        SubtitleConfig.alpha = 102;
        SubtitleConfig.scale = 100;
        SubtitleConfig.showSubtitles = true;
        SubtitleConfig.showUnknownSubtitles = true;
        SubtitleConfig.anchor = "BOTTOM";
        SubtitleConfig.ignoredSounds.clear();
        TickRegistry.clientHandlers.clear();
        MinecraftForge.EVENT_BUS.unregister(SubTitleMod.instance);
        StringTranslate.func_74808_a().setLanguage("en_US");
        mc = ExampleStart.newGame();
    }

    /** Starts the mod as FML does. */
    protected void start() {
        new SubTitleMod().init(new FMLInitializationEvent());
    }

    protected void play(String name, float x, float y, float z) {
        MinecraftForge.EVENT_BUS.post(new PlaySoundEvent(name, x, y, z));
    }

    /** Plays a sound on an empty list of lines and returns the one it shows, or null. */
    protected String caption(String name, float x, float y, float z) {
        List<GuiSubtitleOverlay.Subtitle> shown = SubTitleMod.instance.guiSubtitleOverlay.getSubtitles();
        shown.clear();
        play(name, x, y, z);
        return shown.isEmpty() ? null : shown.get(0).getString();
    }

    /** Posts one HUD frame and returns what it drew. */
    protected List<FontRenderer.Drawn> frame() {
        mc.field_71466_p.drawn.clear();
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent(RenderGameOverlayEvent.ElementType.TEXT,
                new ScaledResolution(mc.field_71474_y, mc.field_71443_c, mc.field_71440_d)));
        return mc.field_71466_p.drawn;
    }

    /** One frame as a player reads it: each row top to bottom, its strings left to right. */
    protected List<String> lines() {
        TreeMap<Integer, TreeMap<Integer, String>> rows = new TreeMap<Integer, TreeMap<Integer, String>>();
        for (FontRenderer.Drawn drawn : frame()) {
            rows.computeIfAbsent(drawn.y, y -> new TreeMap<Integer, String>()).put(drawn.x, drawn.text);
        }
        List<String> lines = new ArrayList<String>();
        for (TreeMap<Integer, String> row : rows.values()) {
            lines.add(String.join(" ", row.values()));
        }
        return lines;
    }

    /** A left click on the open screen, as the game passes it on. */
    protected void click(int x, int y) throws Exception {
        Method mouseClicked = GuiScreen.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
        mouseClicked.setAccessible(true);
        mouseClicked.invoke(mc.field_71462_r, x, y, 0);
    }

    /** Clicks the middle of the open screen's button whose label starts so. */
    protected void press(String label) throws Exception {
        for (Object obj : mc.field_71462_r.field_73887_h) {
            GuiButton button = (GuiButton) obj;
            if (button.field_73744_e.startsWith(label)) {
                click(button.field_73746_c + button.field_73747_a / 2, button.field_73743_d + button.field_73745_b / 2);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    protected static void write(String configFile, String text) throws Exception {
        new File("config").mkdirs();
        Files.write(new File("config", configFile).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** File handles this process holds open. */
    protected static long openFiles() {
        return ((UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
    }

    protected static String read(String configFile) throws Exception {
        return new String(Files.readAllBytes(new File("config", configFile).toPath()), StandardCharsets.UTF_8);
    }
}
