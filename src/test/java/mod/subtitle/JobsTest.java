/*
 * Drives each job of the mod end to end: a test calls start(), which runs SubTitleMod.init as FML
 * would, posts the sound, tick and render events the game would post, then reads what the HUD drew
 * through frame() and lines(). Before every test GameTestBase empties config/, resets
 * SubtitleConfig, clears the tick handlers and unregisters the mod, so no test leans on another's
 * state. Screens are driven through click and press, which reach mouseClicked by reflection.
 */
package mod.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.registry.TickRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.item.EntityMinecart;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.util.StringTranslate;
import net.minecraftforge.client.event.sound.PlaySoundEffectEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;
import org.lwjgl.opengl.GL11;

/** One test for each job of the mod, through SubTitleMod.init and the events the game posts. */
public class JobsTest extends GameTestBase {

    @Test
    public void startWritesSettingsAndSampleAndRegistersHandlers() throws Exception {
        // Start must write the settings file with the default ignore list, and a custom-text
        // sample whose first line is a comment.
        start();
        assertTrue(read("subtitlesbackport.properties").contains("ignoredSounds=mob.bat.loop,mob.*.none"));
        assertTrue(read("subtitlesbackport_custom.properties").startsWith("# "));
        List<Class<?>> handlers = new ArrayList<Class<?>>();
        for (ITickHandler handler : TickRegistry.clientHandlers) {
            handlers.add(handler.getClass());
        }
        // Compared as a list, so the key handler must be registered before the tick handler, not
        // just alongside it.
        assertEquals(Arrays.<Class<?>>asList(SubtitleKeyHandler.class, SubtitleTickHandler.class), handlers);
        play("mob.cow.say", 0.5f, 65, 5);
        assertEquals(Arrays.asList("Cow moos"), lines());
    }

    @Test
    public void positionedSoundShowsArrowTowardItAndRepeatsRefresh() {
        start();
        // The sound at x 6 draws its arrow on the left and the one at x -6 on the right; lines()
        // joins a row's arrow and text with a space.
        play("mob.zombie.say", 6, 64, 0);
        play("random.explode", -6, 64, 2);
        // Replaying the zombie refreshes its line instead of adding a third, and that line keeps
        // its place above the explosion.
        play("mob.zombie.say", 6, 64, 0);
        assertEquals(Arrays.asList("< Zombie groans", "Explosion >"), lines());
    }

    @Test
    public void soundWithoutPositionShowsAtPlayerAndClicksOnlyInGame() {
        start();
        MinecraftForge.EVENT_BUS.post(new PlaySoundEffectEvent("random.levelup"));
        mc.func_71373_a(new GuiScreen());
        // While any screen is open the click sound adds nothing.
        MinecraftForge.EVENT_BUS.post(new PlaySoundEffectEvent("random.click"));
        assertEquals(Arrays.asList("Player levels up"), lines());
        mc.func_71373_a(null);
        // With no screen open the button sound shows; it has no text, so its raw name appears, as
        // unknown sounds are on by default.
        MinecraftForge.EVENT_BUS.post(new PlaySoundEffectEvent("gui.button.press"));
        EntityClientPlayerMP player = mc.field_71439_g;
        // With the player field cleared, even a sound with known text adds no line.
        mc.field_71439_g = null;
        MinecraftForge.EVENT_BUS.post(new PlaySoundEffectEvent("mob.cow.say"));
        mc.field_71439_g = player;
        assertEquals(Arrays.asList("Player levels up", "gui.button.press"), lines());
    }

    @Test
    public void contextNearTheSoundPicksTheText() {
        start();
        // The creeper at the fuse sound and the block half a block from the click choose the text;
        // with nothing near, these sounds get other text, as RulesTest shows.
        mc.field_71441_e.spawn(new EntityCreeper(), 3, 64, 3);
        play("random.fuse", 3, 64, 3);
        mc.field_71441_e.setBlock(-3, 64, 3, 69, null);
        play("random.click", -2.5f, 64.5f, 3.5f);
        assertEquals(Arrays.asList("Creeper hisses", "Lever clicks"), lines());
    }

    @Test
    public void digSoundReadsTheBlockOnTheNextFrame() {
        start();
        // The dig sounds are only queued: the line list stays empty until a frame reads the blocks
        // and adds both lines in play order.
        play("dig.stone", 0.5f, 63.5f, 4.5f);
        play("dig.wood", 0.5f, 64.5f, 4.5f);
        assertTrue(SubTitleMod.instance.guiSubtitleOverlay.getSubtitles().isEmpty());
        assertEquals(Arrays.asList("Block placed", "Block broken"), lines());
    }

    @Test
    public void hudFadesLinesDropsThemAfterThreeSecondsAndHides() {
        start();
        play("mob.cow.say", 0.5f, 65, 5);
        assertTrue((frame().get(0).argb & 0xFF) >= 250);
        Minecraft.skipTime(1500);
        FontRenderer.Drawn faded = frame().get(0);
        // Halfway through, the top byte of the colour stays 0xFF while the low byte has fallen
        // from near 255 to 165, give or take one.
        assertEquals(0xFF, faded.argb >>> 24);
        assertEquals(165, faded.argb & 0xFF, 1);
        // At 2900 ms in total the line is still drawn; by 3000 ms it is gone.
        Minecraft.skipTime(1400);
        assertEquals(Arrays.asList("Cow moos"), lines());
        Minecraft.skipTime(100);
        assertEquals(Collections.emptyList(), lines());
        assertFalse(GL11.blend);

        play("mob.cow.say", 0.5f, 65, 5);
        SubtitleConfig.showSubtitles = false;
        assertEquals(Collections.emptyList(), lines());
        SubtitleConfig.showSubtitles = true;
        // An open GuiConfig also hides the HUD lines, because that screen draws its own preview.
        mc.func_71373_a(new GuiConfig(null));
        assertEquals(Collections.emptyList(), lines());
    }

    @Test
    public void languageChangeReloadsTheText() throws Exception {
        start();
        // The French file exists before the switch; the play after it takes the French text, while
        // the earlier line keeps the English text it was given.
        write("subtitlesbackport_custom_fr.properties", "mob.cow.say=La vache meugle\n");
        play("mob.cow.say", 0.5f, 65, 5);
        StringTranslate.func_74808_a().setLanguage("fr_FR");
        play("mob.cow.say", 0.5f, 65, 5);
        assertEquals(Arrays.asList("Cow moos", "La vache meugle"), lines());

        // The escape here cannot be read, so the reload fails; the handle counts around it show
        // the file is closed anyway. The count comes from the Unix MXBean, so this needs a Unix
        // JVM.
        write("subtitlesbackport_custom_de.properties", "mob.cow.say=\\uZZZZ\n");
        long open = openFiles();
        StringTranslate.func_74808_a().setLanguage("de_DE");
        play("mob.cow.say", 0.5f, 65, 5);
        assertEquals(open, openFiles());
    }

    @Test
    public void otherModsAddTextPatternsAndIgnoredSounds() {
        start();
        SubTitleMod.registerSubtitle("othermod.beep", "Beep");
        SubTitleMod.registerPattern("robot", "Robot whirs");
        // addIgnoredSound trims its argument and drops a blank one, so the padded cow name still
        // silences the cow and no empty entry is added.
        SubTitleMod.addIgnoredSound(" mob.cow.say ");
        SubTitleMod.addIgnoredSound("  ");
        play("othermod.beep", 0.5f, 65, 5);
        play("othermod.robot.arm", 0.5f, 65, 5);
        play("mob.cow.say", 0.5f, 65, 5);
        assertEquals(Arrays.asList("Beep", "Robot whirs"), lines());
        assertEquals("Robot whirs", SubTitleMod.getCustomSubtitles().get("*robot*"));
        assertFalse(SubtitleConfig.ignoredSounds.contains(""));
        try {
            SubTitleMod.getCustomSubtitles().put("othermod.boop", "Boop");
            fail("the view is read-only");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void settingsFileIsReadAtStart() throws Exception {
        write("subtitlesbackport.properties", "anchor=TOP\nscale=50\nignoredSounds=mob.zombie.say\n");
        start();
        assertEquals("TOP", SubtitleConfig.anchor);
        assertEquals(50, SubtitleConfig.scale);
        assertEquals(0.92f, SubtitleConfig.yPercent, 0);
        play("mob.zombie.say", 0.5f, 65, 5);
        // The file's ignore list replaces the default one, so mob.bat.loop is no longer ignored
        // and shows under its raw name.
        play("mob.bat.loop", 0.5f, 65, 5);
        assertEquals(Arrays.asList("mob.bat.loop"), lines());

        // A value that cannot be read makes load fail; the file handle must still be released.
        write("subtitlesbackport.properties", "anchor=\\uZZZZ\n");
        long open = openFiles();
        SubtitleConfig.load();
        assertEquals(open, openFiles());
    }

    @Test
    public void movingMinecartWithItsSoundShowsEveryFifthTick() {
        start();
        EntityMinecart cart = new EntityMinecart();
        mc.field_71441_e.spawn(cart, 0.5, 64, 5);
        // The cart has field_70136_U set half a block off its spawn z and sits in the sound
        // manager's playing list; RulesTest shows a line needs both.
        cart.field_70136_U = 4.5;
        mc.field_71416_A.playing.add(cart);
        for (int i = 0; i < 4; i++) {
            TickRegistry.runClientTick();
        }
        assertEquals(Collections.emptyList(), lines());
        // Four ticks show nothing; the line comes on the fifth.
        TickRegistry.runClientTick();
        assertEquals(Arrays.asList("Minecart rolls"), lines());
        // With field_70153_n set to the player the cart sound reads as rattling; the rolling line
        // is still within its time and stays above.
        cart.field_70153_n = mc.field_71439_g;
        for (int i = 0; i < 5; i++) {
            TickRegistry.runClientTick();
        }
        assertEquals(Arrays.asList("Minecart rolls", "Minecart rattles"), lines());
    }

    @Test
    public void optionsScreenGetsTheSubtitleSettingsButton() throws Exception {
        start();
        GuiScreen parent = new GuiScreen();
        mc.func_71373_a(new GuiOptions(parent, mc.field_71474_y));
        // One client tick lets SubtitleTickHandler replace the GuiOptions with GuiOptionsSub.
        TickRegistry.runClientTick();
        GuiScreen options = mc.field_71462_r;
        assertTrue(options instanceof GuiOptionsSub);
        press("Subtitle Settings...");
        assertTrue(mc.field_71462_r instanceof GuiConfig);
        press("Done");
        assertSame(options, mc.field_71462_r);
        // The options screen's own Done reaches the first parent, so the swap carried it over.
        press("Done");
        assertSame(parent, mc.field_71462_r);
    }

    @Test
    public void settingsScreenChangesPreviewsAndSaves() throws Exception {
        start();
        GuiScreen parent = new GuiScreen();
        mc.func_71373_a(new GuiConfig(parent));
        press("Unknown sounds: ON");
        press("Anchor: BOTTOM");
        press("Scale: 100%");
        press("Opacity: 102");
        // The point lies left of every button, so it moves the subtitles: yPercent becomes 24 /
        // 240 = 0.1 on this screen, which the saved file must show.
        click(10, 24);
        mc.field_71462_r.func_73863_a(0, 0, 0);
        List<String> drawn = new ArrayList<String>();
        for (FontRenderer.Drawn d : mc.field_71466_p.drawn) {
            drawn.add(d.text);
        }
        assertTrue(drawn.containsAll(Arrays.asList("Example Sound 1", "Unknown sounds: OFF", "Anchor: CENTER", "Scale: 125%", "Opacity: 153")));
        press("Done");
        assertSame(parent, mc.field_71462_r);
        String saved = read("subtitlesbackport.properties");
        for (String line : Arrays.asList("showUnknownSubtitles=false", "anchor=CENTER", "scale=125", "alpha=153", "yPercent=0.1")) {
            assertTrue(line, saved.contains(line));
        }
    }

    @Test
    public void keyOpensSettingsInGameWithNoScreenOpen() {
        start();
        // The press is seen on the first tick; the release and second tick leave the opened
        // settings screen in place.
        KeyBinding.setKeyState(36, true);
        TickRegistry.runClientTick();
        KeyBinding.setKeyState(36, false);
        TickRegistry.runClientTick();
        assertTrue(mc.field_71462_r instanceof GuiConfig);
        GuiScreen other = new GuiScreen();
        mc.func_71373_a(other);
        // A press while another screen is open leaves that screen in place.
        KeyBinding.setKeyState(36, true);
        TickRegistry.runClientTick();
        assertSame(other, mc.field_71462_r);
    }
}
