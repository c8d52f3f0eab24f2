/*
 * Pins down, one test each, the rules the jobs depend on: how names match the ignore list and text
 * patterns, which text source wins, how languages layer, where the arrow and lines go, how
 * settings load, and how nearby entities, held items and blocks pick a sound's text. Most checks
 * go through caption from GameTestBase, which empties the line list before each sound, so every
 * result comes from that sound alone.
 */
package mod.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.registry.TickRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.item.EntityBoat;
import net.minecraft.entity.item.EntityEnderEye;
import net.minecraft.entity.item.EntityFallingSand;
import net.minecraft.entity.item.EntityMinecart;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntityFishHook;
import net.minecraft.entity.projectile.EntityPotion;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityDispenser;
import net.minecraft.util.StringTranslate;
import net.minecraft.world.World;

import org.junit.Test;

/** The rules that the jobs rest on, each once. */
public class RulesTest extends GameTestBase {

    @Test
    public void ignoreListMatchesWholeNamesIgnoringCaseAndStarGlobs() {
        start();
        // The default list from start holds mob.bat.loop and mob.*.none; matching ignores case and
        // must cover the whole name, so nonesuch fails.
        assertTrue(SubtitleConfig.isIgnored("MOB.BAT.LOOP"));
        assertTrue(SubtitleConfig.isIgnored("mob.cow.none"));
        assertFalse(SubtitleConfig.isIgnored("mob.cow.nonesuch"));
        assertFalse(SubtitleConfig.isIgnored("mob.slime.big"));
        // A sound named NONE and one with an empty name both show no line.
        assertNull(caption("NONE", 0.5f, 65, 5));
        assertNull(caption("", 0.5f, 65, 5));
    }

    @Test
    public void patternsMatchWholeNamesAndTheLongestWins() throws Exception {
        // Glob matching ignores case, needs both dots of mymod.*.hurt present, and treats a dot as
        // itself, not as any character.
        assertTrue(GuiSubtitleOverlay.matchGlob("mymod.*.hurt", "MyMod.Zombie.Hurt"));
        assertFalse(GuiSubtitleOverlay.matchGlob("mymod.*.hurt", "mymod.hurt"));
        assertFalse(GuiSubtitleOverlay.matchGlob("a.b", "axb"));
        // The _contains. prefix lets step match inside mod.stepper.x.
        assertTrue(GuiSubtitleOverlay.matchGlob("_contains.step", "mod.stepper.x"));
        write("subtitlesbackport_custom.properties", "rules.*=Something\nrules.*.hurt=Creature hurts\n");
        start();
        // Both patterns match rules.zombie.hurt and the longer one wins; rules.zombie matches only
        // rules.*.
        assertEquals("Creature hurts", caption("rules.zombie.hurt", 0.5f, 65, 5));
        assertEquals("Something", caption("rules.zombie", 0.5f, 65, 5));
    }

    @Test
    public void customTextComesFirstAndEmptyTextSilences() throws Exception {
        write("subtitlesbackport_custom.properties", "random.door_open=Hinge squeaks\nmob.cow.say=\n");
        start();
        assertEquals("Hinge squeaks", caption("random.door_open", 0.5f, 65, 5));
        // An empty value in the custom file silences the sound rather than falling back to
        // built-in text.
        assertNull(caption("mob.cow.say", 0.5f, 65, 5));
        // With no text anywhere the raw name shows, until unknown sounds are turned off.
        assertEquals("unknown.thing", caption("unknown.thing", 0.5f, 65, 5));
        SubtitleConfig.showUnknownSubtitles = false;
        assertNull(caption("unknown.thing", 0.5f, 65, 5));
    }

    @Test
    public void languageLayersLoadInOrderAndLaterOnesWin() throws Exception {
        write("subtitlesbackport_custom.properties", "layer.a=base\nlayer.b=base\nlayer.e=file\n");
        write("subtitlesbackport_custom_pt.properties", "layer.b=pt\nlayer.c=pt\n");
        write("subtitlesbackport_custom_pt_pt.properties", "layer.c=pt_pt\nlayer.d=pt_pt\n");
        write("subtitlesbackport_custom_pt_br.properties", "layer.d=pt_br\n");
        SubTitleMod.registerSubtitle("layer.e", "registered");
        // For pt_BR the files load as base, pt, pt_pt, then pt_br, each overriding the earlier:
        // layer.c ends at pt_pt and layer.d at pt_br.
        StringTranslate.func_74808_a().setLanguage("pt_BR");
        start();
        List<String> captions = new ArrayList<String>();
        for (String key : Arrays.asList("layer.a", "layer.b", "layer.c", "layer.d", "layer.e")) {
            captions.add(caption(key, 0.5f, 65, 5));
        }
        // layer.e shows the custom file's value over the one registered in code before start.
        assertEquals(Arrays.asList("base", "pt", "pt_pt", "pt_br", "file"), captions);
    }

    @Test
    public void arrowPointsTowardTheLatestSoundUnlessInFront() {
        start();
        // The zombie at x 6 draws the arrow on the left; replaying it at x -6 moves the one line's
        // arrow to the right.
        play("mob.zombie.say", 6, 64, 0);
        assertEquals(Arrays.asList("< Zombie groans"), lines());
        play("mob.zombie.say", -6, 64, 2);
        assertEquals(Arrays.asList("Zombie groans >"), lines());
        // Setting field_70177_z to 90 turns the player so the sound is in front, and the arrow
        // goes.
        mc.field_71439_g.field_70177_z = 90;
        assertEquals(Arrays.asList("Zombie groans"), lines());
    }

    @Test
    public void layoutFollowsTheAnchorAndStaysOnScreen() {
        start();
        play("mob.cow.say", 0.5f, 65, 5);
        play("mob.pig.say", 0.5f, 65, 5);
        SubtitleConfig.yPercent = 0.5f;
        // With two lines and yPercent 0.5 the first line's y steps by 5 from BOTTOM (106) to
        // CENTER (111) to TOP (116).
        for (String[] anchor : new String[][] {{"BOTTOM", "106"}, {"CENTER", "111"}, {"TOP", "116"}}) {
            SubtitleConfig.anchor = anchor[0];
            assertEquals(anchor[0], Integer.parseInt(anchor[1]), frame().get(0).y);
        }
        // At double scale, every anchor in both corners must keep all text inside the 427 by 240
        // screen, counting 12 pixels a character and 18 a row.
        SubtitleConfig.scale = 200;
        for (String anchor : Arrays.asList("BOTTOM", "CENTER", "TOP")) {
            SubtitleConfig.anchor = anchor;
            for (float corner : new float[] {0, 1}) {
                SubtitleConfig.xPercent = SubtitleConfig.yPercent = corner;
                for (FontRenderer.Drawn drawn : frame()) {
                    String where = anchor + " " + corner + " " + drawn;
                    assertTrue(where, drawn.x >= 0 && drawn.x + drawn.text.length() * 12 <= 427);
                    assertTrue(where, drawn.y >= 0 && drawn.y + 18 <= 240);
                }
            }
        }
    }

    @Test
    public void settingsSurviveARoundTripAndAnUnreadableValueStopsTheLoad() throws Exception {
        SubtitleConfig.xPercent = 0.25f;
        SubtitleConfig.anchor = "TOP";
        SubtitleConfig.ignoredSounds.addAll(Arrays.asList("a.b", "c.*"));
        SubtitleConfig.save();
        // The values are put back to defaults so the checks below can only pass through load.
        SubtitleConfig.xPercent = 1.0f;
        SubtitleConfig.anchor = "BOTTOM";
        SubtitleConfig.ignoredSounds.clear();
        SubtitleConfig.load();
        assertEquals(0.25f, SubtitleConfig.xPercent, 0);
        assertEquals("TOP", SubtitleConfig.anchor);
        // Compared as a list, so the ignore entries must come back in their saved order.
        assertEquals(Arrays.asList("a.b", "c.*"), new ArrayList<String>(SubtitleConfig.ignoredSounds));

        // A number that won't parse ends the load: neither it nor the anchor in the same file
        // takes effect, so the earlier values stand.
        write("subtitlesbackport.properties", "xPercent=half\nanchor=CENTER\n");
        SubtitleConfig.load();
        assertEquals(0.25f, SubtitleConfig.xPercent, 0);
        assertEquals("TOP", SubtitleConfig.anchor);
    }

    @Test
    public void minecartNeedsBothMovementAndItsSound() {
        start();
        // The cart at z 5 is playing but has no field changed; the one at z 8 has field_70142_S
        // set but is not in the playing list.
        EntityMinecart still = new EntityMinecart();
        EntityMinecart silent = new EntityMinecart();
        mc.field_71441_e.spawn(still, 0.5, 64, 5);
        mc.field_71441_e.spawn(silent, 0.5, 64, 8);
        silent.field_70142_S = -0.5;
        mc.field_71416_A.playing.add(still);
        for (int i = 0; i < 5; i++) {
            TickRegistry.runClientTick();
        }
        // Five ticks, enough for a line in JobsTest, show nothing for either cart.
        assertEquals(Collections.emptyList(), lines());
    }

    @Test
    public void entityRulesReadWhatIsNearTheSound() {
        start();
        // Each case sits ten blocks from the others, with x 30 left empty, so a sound reads only
        // what was placed for it.
        World world = mc.field_71441_e;
        // The bow sound turns on the held item and on whether the player's field_71104_cf holds a
        // hook.
        mc.field_71439_g.heldItem = new ItemStack(346);
        assertEquals("Bobber thrown", caption("random.bow", 0.5f, 64, 0.5f));
        mc.field_71439_g.field_71104_cf = new EntityFishHook();
        assertEquals("Bobber retrieved", caption("random.bow", 0.5f, 64, 0.5f));
        mc.field_71439_g.heldItem = new ItemStack(385);
        assertEquals("Fireball whooshes", caption("fire.ignite", 0.5f, 64, 0.5f));
        mc.field_71439_g.heldItem = null;
        assertEquals("Flint and steel click", caption("fire.ignite", 0.5f, 64, 0.5f));
        // At the player's position damage.hit names the player; ten blocks away it falls back to a
        // general text.
        assertEquals("Player hurts", caption("damage.hit", 0.5f, 64.5f, 0.5f));
        assertEquals("Something hurts", caption("damage.hit", 10, 64, 0));
        // With an arrow and an eye of ender both near, the eye wins; with neither, the bow sound
        // reads as an arrow fired.
        world.spawn(new EntityArrow(), 20, 64, 0);
        world.spawn(new EntityEnderEye(), 20, 64, 1);
        assertEquals("Eye of Ender flies", caption("random.bow", 20, 64, 0));
        assertEquals("Arrow fired", caption("random.bow", 30, 64, 0));
        assertEquals("TNT fizzes", caption("random.fuse", 30, 64, 0));
        world.spawn(new EntityPotion(), 40, 64, 0);
        assertEquals("Potion splashes", caption("random.glass", 40, 64, 0));
        assertEquals("Glass shatters", caption("random.glass", 30, 64, 0));
        world.spawn(new EntityBoat(), 50, 64, 0);
        assertEquals("Rowing", caption("liquid.swim", 50, 64, 0));
        assertEquals("Swimming", caption("liquid.swim", 30, 64, 0));
        EntityFallingSand anvil = new EntityFallingSand();
        // With field_70287_a set to 145 the falling block gives the anvil text; elsewhere the
        // landing reads as a placed block.
        anvil.field_70287_a = 145;
        world.spawn(anvil, 60, 64, 0);
        assertEquals("Anvil landed", caption("random.anvil_land", 60, 64, 0));
        assertEquals("Block placed", caption("random.anvil_land", 30, 64, 0));
        assertEquals("Footsteps", caption("mob.cow.step", 30, 64, 0));
        assertEquals("Footsteps", caption("step.grass", 30, 64, 0));
    }

    @Test
    public void blockRulesReadTheBlockAtOrBesideTheSound() {
        start();
        World world = mc.field_71441_e;
        TileEntityDispenser dispenser = new TileEntityDispenser();
        world.setBlock(20, 64, 0, 23, dispenser);
        // The dispenser's text depends on whether its contents hold an item.
        assertEquals("Dispenser failed", caption("random.click", 20.5f, 64.5f, 0.5f));
        dispenser.contents[4] = new ItemStack(1);
        assertEquals("Dispensed item", caption("random.click", 20.5f, 64.5f, 0.5f));
        world.setBlock(30, 64, 0, 77, null);
        // A click one block beside the block at (30,64,0) still finds it, while random.wood_click
        // at that spot stays plain Click.
        assertEquals("Button clicks", caption("random.click", 31.5f, 64.5f, 0.5f));
        assertEquals("Click", caption("random.wood_click", 30.5f, 64.5f, 0.5f));
        world.setBlock(30, 64, 3, 149, null);
        assertEquals("Comparator clicks", caption("random.click", 30.5f, 64.5f, 3.5f));
        assertEquals("Click", caption("random.click", 40.5f, 64.5f, 0.5f));
        world.setBlock(50, 64, 0, 117, null);
        assertEquals("Brewing Stand bubbles", caption("random.fizz", 50.5f, 64.5f, 0.5f));
        // The lava block sits one below and one along from the fizz, and is still found.
        world.setBlock(61, 63, 0, 11, null);
        assertEquals("Lava hisses", caption("random.fizz", 60.5f, 64.5f, 0.5f));
        assertEquals("Fire extinguished", caption("random.fizz", 40.5f, 64.5f, 0.5f));
        world.setBlock(70, 64, 0, 107, null);
        assertEquals("Fence Gate creaks", caption("random.door_close", 70.5f, 64.5f, 0.5f));
        // Each block rule falls back to the general text away from its block.
        assertEquals("Door creaks", caption("random.door_close", 40.5f, 64.5f, 0.5f));
    }
}
