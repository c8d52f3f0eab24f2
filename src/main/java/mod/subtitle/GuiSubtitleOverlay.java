/*
 * Turns sound events into on-screen subtitle lines and draws them. soundPlay resolves a sound name
 * through custom text, deferred dig handling, position-based context rules and bundled text, then
 * adds or refreshes a Subtitle in the shared list. renderSubtitles runs each frame: it resolves
 * deferred dig sounds, drops entries older than 3000 units of the Minecraft.func_71386_F() clock,
 * and draws the rest with fading grey text and side arrows. The text tables are Properties layered
 * from bundled and config-folder files, and checkLanguage rebuilds them whenever the language
 * string changes. translate, soundPlay and renderSubtitles all call checkLanguage first.
 */
package mod.subtitle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

// 声音轨迹条表示的的东西,主要提供了各种方法获取方块音效
public class GuiSubtitleOverlay extends Gui {
    private final Minecraft client;
    /**
     * Lines on screen, oldest first. soundPlay and addTempSignature add to this list and
     * renderSubtitles removes expired entries from it. CopyOnWriteArrayList iterators work on a
     * snapshot, so removeAll during rendering never makes a for-each loop throw
     * ConcurrentModificationException.
     */
    private final List<Subtitle> subtitles = new CopyOnWriteArrayList<Subtitle>();
    /**
     * Holds dig sounds until the next renderSubtitles call. That call reads the block at each
     * stored position, turns it into a break or place line, and clears the list.
     */
    private final List<PendingBlockSound> pendingBlockSounds = new ArrayList<PendingBlockSound>();
    /**
     * Bundled text layer. Properties.load overwrites keys that are already present, so a file
     * loaded later in reloadLanguage wins over earlier ones.
     */
    private final java.util.Properties defaultSoundMap = new java.util.Properties();
    /**
     * Custom layer. translate and soundPlay consult it before defaultSoundMap.
     */
    private final java.util.Properties customSoundMap = new java.util.Properties();

    /**
     * Pattern keys of each map, longest first. A pattern list is consulted only after an exact key
     * lookup fails.
     */
    private final List<String> sortedDefaultPatterns = new ArrayList<String>();
    private final List<String> sortedCustomPatterns = new ArrayList<String>();

    /**
     * Holds one compiled regex per raw pattern key. It is static, so every instance shares it, and
     * each language reload empties it.
     */
    private static final java.util.Map<String, java.util.regex.Pattern> PATTERN_CACHE = new java.util.HashMap<String, java.util.regex.Pattern>();

    /**
     * Language string the maps were built for. It starts empty, so the constructor's checkLanguage
     * loads for any non-null language.
     */
    private String loadedLanguage = "";

    public GuiSubtitleOverlay(Minecraft clientIn) {
        this.client = clientIn;
        checkLanguage();
    }

    /**
     * Reloads only when the string from StringTranslate differs from loadedLanguage, so calling it
     * on every sound and frame costs one string comparison. A null language or an exception leaves
     * the current maps in place.
     */
    private void checkLanguage() {
        try {
            String currentLanguage = net.minecraft.util.StringTranslate.func_74808_a().func_74811_c();
            if (currentLanguage != null && !currentLanguage.equals(this.loadedLanguage)) {
                reloadLanguage(currentLanguage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forces a full reload even when the language is unchanged. It falls back to en_US when the
     * language read is null or the read throws.
     */
    public void reloadLanguage() {
        try {
            String currentLanguage = net.minecraft.util.StringTranslate.func_74808_a().func_74811_c();
            reloadLanguage(currentLanguage != null ? currentLanguage : "en_US");
        } catch (Exception e) {
            reloadLanguage("en_US");
        }
    }

    /**
     * Rebuilds both layers from empty, and load order sets priority: base file, major-language
     * file, canonical dialect, then exact language, and for custom text the dynamic map, the base
     * custom file, then the same three steps. Example pt_BR: lower is pt_br and major is pt. The
     * base file loads, then _pt, then _pt_pt (since pt_pt differs from pt_br), then _pt_br, so
     * pt_br entries win.
     */
    private void reloadLanguage(String currentLanguage) {
        this.defaultSoundMap.clear();
        this.customSoundMap.clear();
        this.sortedDefaultPatterns.clear();
        this.sortedCustomPatterns.clear();
        // The cache is static; clearing it drops regexes compiled for keys of the previous
        // language.
        PATTERN_CACHE.clear();

        // 永远首先加载默认的英文语言库
        loadLanguageFile("subtitlesbackport.properties", defaultSoundMap);

        if (currentLanguage != null && !currentLanguage.isEmpty()) {
            String langLower = currentLanguage.toLowerCase();
            int underscoreIdx = langLower.indexOf('_');
            // The major part is the text before the first underscore, or the whole string when
            // there is none: "fr_ca" gives "fr" and "de" stays "de".
            String majorLang = underscoreIdx != -1 ? langLower.substring(0, underscoreIdx) : langLower;

            // English skips the major and dialect files. en_gb still reaches the exact-language
            // step, while en_us loads only the base file.
            if (!majorLang.equals("en")) {
                // 2. 加载该语言的通用文件
                // 例如：fr 加载 subtitlesbackport_fr，pt 加载 subtitlesbackport_pt
                loadLanguageFile("subtitlesbackport_" + majorLang + ".properties", defaultSoundMap);

                // 3. 当前语言不是该语言的标准地区时，加载标准地区文件
                // 例如：用户选的是 pt_br，则先加载 pt_pt 作为补充
                String canonicalDialect = getCanonicalDialect(majorLang);
                // For "fr_fr" the canonical dialect equals the language, so that file is loaded
                // once, at the exact-language step.
                if (!canonicalDialect.equals(langLower)) {
                    loadLanguageFile("subtitlesbackport_" + canonicalDialect + ".properties", defaultSoundMap);
                }
            }

            // 4. 完美匹配：加载完全符合用户游戏设置的文件
            // 比如玩家在游戏里选的是 zh_tw 或 fr_ca，这个文件优先级最高，能够覆盖前面的内容
            if (!langLower.equals("en_us")) {
                loadLanguageFile("subtitlesbackport_" + langLower + ".properties", defaultSoundMap);
            }
        }

        // 5. 加载内置模组自带的动态自定义字幕 (补丁层)
        java.util.Map<String, String> dynamicCustom = SubTitleMod.getCustomSubtitles();
        // These are copied in before any custom file is read, so a config file key with the same
        // name replaces them.
        for (java.util.Map.Entry<String, String> entry : dynamicCustom.entrySet()) {
            customSoundMap.setProperty(entry.getKey(), entry.getValue());
        }

        // 6. 加载外部用户自定义配置文件 (自定义层，拥有最高优先级)
        loadCustomConfigFile("subtitlesbackport_custom.properties", customSoundMap);

        // Repeats the same language parsing, this time for the config-folder files.
        if (currentLanguage != null && !currentLanguage.isEmpty()) {
            String langLower = currentLanguage.toLowerCase();
            int underscoreIdx = langLower.indexOf('_');
            String majorLang = underscoreIdx != -1 ? langLower.substring(0, underscoreIdx) : langLower;

            if (!majorLang.equals("en")) {
                loadCustomConfigFile("subtitlesbackport_custom_" + majorLang + ".properties", customSoundMap);

                String canonical = getCanonicalDialect(majorLang);
                if (!canonical.equals(langLower)) {
                    loadCustomConfigFile("subtitlesbackport_custom_" + canonical + ".properties", customSoundMap);
                }
            }

            if (!langLower.equals("en_us")) {
                loadCustomConfigFile("subtitlesbackport_custom_" + langLower + ".properties", customSoundMap);
            }
        }
        // Pattern lists are rebuilt only after every load so they cover all keys. loadedLanguage
        // is set last.
        rebuildSortedKeys(defaultSoundMap, sortedDefaultPatterns);
        rebuildSortedKeys(customSoundMap, sortedCustomPatterns);
        this.loadedLanguage = currentLanguage != null ? currentLanguage : "";
    }

    /**
     * Gives the dialect file loaded between the major-language file and the exact one. Five
     * languages are mapped explicitly; any other, such as "ja", yields "ja_ja".
     */
    private static String getCanonicalDialect(String majorLang) {
        if (majorLang.equals("es")) {
            return "es_es";
        }
        if (majorLang.equals("fr")) {
            return "fr_fr";
        }
        if (majorLang.equals("pt")) {
            return "pt_pt";
        }
        if (majorLang.equals("de")) {
            return "de_de";
        }
        if (majorLang.equals("zh")) {
            return "zh_cn";
        }
        return majorLang + "_" + majorLang;
    }

    /**
     * Collects only keys containing * or starting with _contains.; plain keys are looked up
     * exactly elsewhere. Longest first makes specific patterns win: for "mymod.zombie.hurt",
     * "mymod.*.hurt" (12 chars) is tried before "mymod.*" (7). Collections.sort is stable, so
     * equal-length keys keep keySet order.
     */
    private void rebuildSortedKeys(java.util.Properties sourceMap, List<String> targetList) {
        targetList.clear();
        for (Object keyObj : sourceMap.keySet()) {
            String key = (String) keyObj;
            if (key.startsWith("_contains.") || key.contains("*")) {
                targetList.add(key);
            }
        }
        Collections.sort(targetList, new java.util.Comparator<String>() {
            public int compare(String s1, String s2) {
                // Lengths are never negative, so this subtraction cannot overflow.
                return s2.length() - s1.length();
            }
        });
    }

    /**
     * Matches the whole text, ignoring case, where * stands for any run of characters including
     * none. Null pattern or text gives false.
     */
    public static boolean matchGlob(String pattern, String text) {
        if (pattern == null || text == null) {
            return false;
        }
        java.util.regex.Pattern p = PATTERN_CACHE.get(pattern);
        if (p == null) {
            // "_contains." is 10 characters, so "_contains.step" becomes the glob "*step*" and
            // matches any name containing step.
            String glob = pattern.startsWith("_contains.") ? "*" + pattern.substring(10) + "*" : pattern;
            // Literal parts are wrapped in \Q…\E so dots match only dots. "mymod.*.hurt" becomes
            // ^\Qmymod.\E.*\Q.hurt\E$, which matches "mymod.zombie.hurt" but not "mymod.hurt".
            String regex = "^\\Q" + glob.replace("*", "\\E.*\\Q") + "\\E$";
            p = java.util.regex.Pattern.compile(regex, java.util.regex.Pattern.CASE_INSENSITIVE);
            PATTERN_CACHE.put(pattern, p);
        }
        return p.matcher(text).matches();
    }

    /**
     * 从内置 jar 包的 assets 路径下加载预设的语言包文件
     */
    private boolean loadLanguageFile(String fileName, java.util.Properties targetMap) {
        // Reads a classpath file under /assets/subtitles_mod/ as UTF-8 and merges it into
        // targetMap. A missing file returns false quietly; other errors are printed and return
        // false, keeping keys already loaded.
        try {
            java.io.InputStream stream = this.getClass()
                    .getResourceAsStream("/assets/subtitles_mod/" + fileName);
            if (stream == null) {
                return false;
            }
            try (java.io.InputStream in = stream;
                    java.io.InputStreamReader reader = new java.io.InputStreamReader(in, "UTF-8")) {
                targetMap.load(reader);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 从游戏本地的 config 文件夹下加载自定义语言配置文件
     */
    private boolean loadCustomConfigFile(String fileName, java.util.Properties targetMap) {
        try {
            // The config folder is relative to the working directory and is created if absent.
            java.io.File dir = new java.io.File("config");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            java.io.File file = new java.io.File(dir, fileName);
            // Only the base custom file gets a sample written when missing. This call still
            // returns false, and the sample holds only comment lines, so it adds no keys on later
            // reloads.
            if (!file.exists()) {
                // 如果连主文件都没有，自动先帮用户生成一份范例文件！
                if (fileName.equals("subtitlesbackport_custom.properties")) {
                    createDefaultCustomFile(file);
                }
                return false;
            }
            try (java.io.FileInputStream fis = new java.io.FileInputStream(file);
                    java.io.InputStreamReader reader = new java.io.InputStreamReader(fis, "UTF-8")) {
                targetMap.load(reader);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void createDefaultCustomFile(java.io.File file) {
        try {
            // Every line written starts with '#', so Properties.load reads no keys from this file.
            // Write failures are printed and ignored.
            java.io.PrintWriter pw = new java.io.PrintWriter(new java.io.OutputStreamWriter(new java.io.FileOutputStream(file), "UTF-8"));
            pw.println("# Subtitles Backport Custom Subtitles");
            pw.println("# You can add new subtitles or override existing ones here.");
            pw.println("# Examples:");
            pw.println("# modid.soundname=Subtitle text");
            pw.println("# mymod.*.hurt=Creature hurts");
            pw.println("# mymod.group.*sound*=Special sound");
            pw.println("# _contains.pattern=Subtitle text");
            pw.println("# https://code.example/someone/subtitles-backport/-/blob/1.5.2/README.md");
            pw.flush();
            pw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Subtitle> getSubtitles() {
        return this.subtitles;
    }

    /**
     * 提供 Translation Key 的双保险翻译检索
     */
    public String translate(String key, String defaultValue) {
        // Looks up exact keys only; unlike soundPlay it never consults patterns. The language
        // check runs first so a change takes effect before the lookup.
        checkLanguage();
        // 1. 获取用户手动写的客户端自定义优先覆盖
        String val = this.customSoundMap.getProperty(key);
        if (val != null) {
            return val;
        }
        // 2. 获取内置的通用及其子语言文件
        val = this.defaultSoundMap.getProperty(key);
        // defaultValue is the English text returned when neither layer has the key.
        return val != null ? val : defaultValue;
    }

    /**
     * Last step for the bundled layer: exact key first, then the first matching pattern in
     * longest-first order. Returns null when nothing matches, which soundPlay treats as an unknown
     * sound.
     */
    private String getDefaultName(String soundPath) {
        if (soundPath == null) return null;
        String match = this.defaultSoundMap.getProperty(soundPath);
        if (match != null) {
            return match;
        }
        for (String pattern : this.sortedDefaultPatterns) {
            if (matchGlob(pattern, soundPath)) {
                return this.defaultSoundMap.getProperty(pattern);
            }
        }
        return null;
    }

    /**
     * Returns the id at the sound's block when isClickableBlock accepts it. Otherwise it scans the
     * 26 surrounding positions, dx then dy then dz from -1 to 1, and returns the first accepted
     * neighbour. If none is accepted it returns the centre id, so callers fall through to their
     * default text.
     */
    private int findClickableBlockId(int bx, int by, int bz) {
        int bid = this.client.field_71441_e.func_72798_a(bx, by, bz);
        if (isClickableBlock(bid)) {
            return bid;
        }
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    int neighborId = this.client.field_71441_e.func_72798_a(bx + dx, by + dy, bz + dz);
                    if (isClickableBlock(neighborId)) {
                        return neighborId;
                    }
                }
            }
        }
        return bid;
    }

    /**
     * These are exactly the ids that the random.click branch of getContextDependentName tells
     * apart; keep the two in step.
     */
    private static boolean isClickableBlock(int id) {
        return id == 23 || id == 158 || id == 69 || id == 77
                || id == 143 || id == 70 || id == 72 || id == 147
                || id == 148 || id == 131 || id == 149 || id == 150;
    }

    /**
     * Picks text from game state near the sound, trying branches in order. Each branch that needs
     * client.field_71441_e checks it is non-null, catches any Throwable, and falls back to fixed
     * text. Names no branch handles go to getDefaultName. All text goes through translate, so
     * language files can override every label.
     */
    private String getContextDependentName(String soundPath, float x, float y, float z) {
        if (soundPath == null) {
            return null;
        }
        if (soundPath.equals("random.bow") && this.client.field_71441_e != null) {
            try {
                // The held-item check runs before the entity search. With item id 346 the result
                // depends only on whether field_71104_cf is null.
                if (this.client.field_71439_g != null && this.client.field_71439_g.func_71045_bC() != null && this.client.field_71439_g.func_71045_bC().field_77993_c == 346) {
                    if (this.client.field_71439_g.field_71104_cf != null) {
                        return translate("context.entity.fishing_bobber.retrieve", "Bobber retrieved");
                    } else {
                        return translate("context.entity.fishing_bobber.throw", "Bobber thrown");
                    }
                }

                double r = 2.0D;
                // Searches a 4×4×4 box centred on the sound (r = 2). Entity classes are tested in
                // a fixed priority and the first non-empty result wins, so an Eye of Ender next to
                // an arrow is labelled Eye of Ender.
                net.minecraft.util.AxisAlignedBB aabb = net.minecraft.util.AxisAlignedBB.func_72330_a(x - r, y - r, z - r, x + r, y + r, z + r);

                if (!this.client.field_71441_e.func_72872_a(net.minecraft.entity.item.EntityEnderEye.class, aabb).isEmpty()) return translate("context.random.bow.endereye", "Eye of Ender flies");
                if (!this.client.field_71441_e.func_72872_a(net.minecraft.entity.item.EntityEnderPearl.class, aabb).isEmpty()) return translate("context.random.bow.enderpearl", "Ender Pearl flies");
                if (!this.client.field_71441_e.func_72872_a(net.minecraft.entity.item.EntityExpBottle.class, aabb).isEmpty()) return translate("context.random.bow.expbottle", "Exp Bottle thrown");
                if (!this.client.field_71441_e.func_72872_a(net.minecraft.entity.projectile.EntityPotion.class, aabb).isEmpty()) return translate("context.random.bow.potion", "Potion thrown");
                if (!this.client.field_71441_e.func_72872_a(net.minecraft.entity.projectile.EntityEgg.class, aabb).isEmpty()) return translate("context.random.bow.egg", "Egg flies");
                if (!this.client.field_71441_e.func_72872_a(net.minecraft.entity.projectile.EntitySnowball.class, aabb).isEmpty()) return translate("context.random.bow.snowball", "Snowball flies");

                if (!this.client.field_71441_e.func_72872_a(net.minecraft.entity.projectile.EntityArrow.class, aabb).isEmpty()) {
                    return translate("context.random.bow.arrow", "Arrow fired");
                }
            } catch (Throwable e) {
            }
            // Reached when no listed entity is found or a lookup throws.
            return translate("context.random.bow.arrow", "Arrow fired");
        }
        // The ".step" suffix test needs no world; the "step." prefix test below does.
        if (soundPath.endsWith(".step") || soundPath.equals("mob.irongolem.walk")) {
            return translate("context.step.footsteps", "Footsteps");
        }
        if (soundPath.startsWith("step.") && this.client.field_71441_e != null) {
            return translate("context.step.footsteps", "Footsteps");
        }
        if (soundPath.equals("random.fuse") && this.client.field_71441_e != null) {
            try {
                double r = 2.0D;
                net.minecraft.util.AxisAlignedBB aabb = net.minecraft.util.AxisAlignedBB.func_72330_a(x - r, y - r, z - r, x + r, y + r, z + r);
                if (!this.client.field_71441_e.func_72872_a(net.minecraft.entity.monster.EntityCreeper.class, aabb).isEmpty()) {
                    return translate("context.random.fuse.creeper", "Creeper hisses");
                }
            } catch (Throwable e) {
            }
            return translate("context.random.fuse.tnt", "TNT fizzes");
        }
        if (soundPath.equals("random.click") && this.client.field_71441_e != null) {
            try {
                // Math.floor runs before the cast so negative coordinates map to the block that
                // holds them: -0.5 gives -1, where a plain cast would give 0.
                int bx = (int) Math.floor(x);
                int by = (int) Math.floor(y);
                int bz = (int) Math.floor(z);
                int bid = findClickableBlockId(bx, by, bz);

                // The tile entity is read at the sound's own block. The dispenser counts as empty
                // only when func_70301_a returns null for every i from 0 to func_70302_i_() - 1.
                if (bid == 23 || bid == 158) {
                    net.minecraft.tileentity.TileEntity te = this.client.field_71441_e.func_72796_p(bx, by, bz);
                    if (te instanceof net.minecraft.tileentity.TileEntityDispenser) {
                        net.minecraft.tileentity.TileEntityDispenser dispenser = (net.minecraft.tileentity.TileEntityDispenser) te;
                        boolean empty = true;
                        for (int i = 0; i < dispenser.func_70302_i_(); i++) {
                            if (dispenser.func_70301_a(i) != null) {
                                empty = false;
                                break;
                            }
                        }
                        if (empty) {
                            return translate("context.block.dispenser.fail", "Dispenser failed");
                        } else {
                            return translate("context.block.dispenser.dispense", "Dispensed item");
                        }
                    }
                }

                // When findClickableBlockId accepted nothing, none of these tests match and the
                // default Click text is returned.
                if (bid == 69) return translate("context.random.click.lever", "Lever clicks");
                if (bid == 77 || bid == 143) return translate("context.random.click.button", "Button clicks");
                if (bid == 70 || bid == 72 || bid == 147 || bid == 148) return translate("context.random.click.pressure_plate", "Pressure Plate clicks");
                if (bid == 131) return translate("context.random.click.tripwire", "Tripwire clicks");
                if (bid == 149 || bid == 150) return translate("context.block.comparator.click", "Comparator clicks");

            } catch (Throwable e) {
            }
            return translate("context.random.click.default", "Click");
        }
        if (soundPath.equals("random.wood_click") && this.client.field_71441_e != null) {
            try {
                int bx = (int) Math.floor(x);
                int by = (int) Math.floor(y);
                int bz = (int) Math.floor(z);
                int bid = findClickableBlockId(bx, by, bz);

                // Narrower than the random.click branch: only ids 143 and 72 get specific text.
                if (bid == 143) return translate("context.random.click.button", "Button clicks");
                if (bid == 72) return translate("context.random.click.pressure_plate", "Pressure Plate clicks");
            } catch (Throwable e) {
            }
            return translate("context.random.click.default", "Click");
        }
        if (soundPath.equals("random.fizz") && this.client.field_71441_e != null) {
            try {
                int bx = (int) Math.floor(x), by = (int) Math.floor(y), bz = (int) Math.floor(z);
                // Only the sound's own block is compared with 117; there is no neighbour search
                // here.
                int bid = this.client.field_71441_e.func_72798_a(bx, by, bz);
                if (bid == 117) return translate("context.random.fizz.brewing_stand", "Brewing Stand bubbles");

                boolean nearLava = false;
                // Scans the 27 blocks including the centre for 10 or 11. The !nearLava conditions
                // stop all three loops after the first hit.
                for (int dx = -1; dx <= 1 && !nearLava; dx++)
                    for (int dy = -1; dy <= 1 && !nearLava; dy++)
                        for (int dz = -1; dz <= 1 && !nearLava; dz++) {
                            int neighborId = this.client.field_71441_e.func_72798_a(bx + dx, by + dy, bz + dz);
                            if (neighborId == 10 || neighborId == 11) nearLava = true;
                        }
                if (nearLava) return translate("context.random.fizz.lava", "Lava hisses");
            } catch (Throwable e) {
            }
            return translate("context.random.fizz.fire", "Fire extinguished");
        }
        if ((soundPath.equals("random.door_open") || soundPath.equals("random.door_close")) && this.client.field_71441_e != null) {
            try {
                int bx = (int) Math.floor(x), by = (int) Math.floor(y), bz = (int) Math.floor(z);
                // Only the block at the sound's own position decides the door label.
                int bid = this.client.field_71441_e.func_72798_a(bx, by, bz);
                if (bid == 107) return translate("context.random.door.fence_gate", "Fence Gate creaks");
                if (bid == 96) return translate("context.random.door.trapdoor", "Trapdoor creaks");
            } catch (Throwable e) {
            }
            return translate("context.random.door.default", "Door creaks");
        }
        if (soundPath.equals("random.glass") && this.client.field_71441_e != null) {
            try {
                double r = 2.0D;
                net.minecraft.util.AxisAlignedBB aabb = net.minecraft.util.AxisAlignedBB.func_72330_a(x - r, y - r, z - r, x + r, y + r, z + r);
                if (!this.client.field_71441_e.func_72872_a(net.minecraft.entity.projectile.EntityPotion.class, aabb).isEmpty()) return translate("context.random.glass.potion", "Potion splashes");
            } catch (Throwable e) {
            }

            return translate("context.random.glass.glass", "Glass shatters");
        }
        if ((soundPath.equals("damage.hit") || soundPath.startsWith("damage.hurtflesh")) && this.client.field_71441_e != null) {
            try {
                double r = 1.5D;
                net.minecraft.util.AxisAlignedBB aabb = net.minecraft.util.AxisAlignedBB.func_72330_a(x - r, y - r, z - r, x + r, y + r, z + r);
                // The box is smaller here (r = 1.5). The player label is chosen when
                // field_71439_g.field_70121_D.func_72326_a(aabb) is true.
                if (this.client.field_71439_g != null && this.client.field_71439_g.field_70121_D.func_72326_a(aabb)) return translate("subtitles.entity.player.hurt", "Player hurts");
            } catch (Throwable e) {
            }
            return translate("subtitles.entity.generic.hurt", "Something hurts");
        }
        // This branch has no fallback return. When neither entity is found, control passes the
        // remaining checks, none of which match liquid names, and ends in getDefaultName.
        if ((soundPath.startsWith("liquid.swim") || soundPath.startsWith("liquid.splash")) && this.client.field_71441_e != null) {
            try {
                double r = 1.5D;
                net.minecraft.util.AxisAlignedBB aabb = net.minecraft.util.AxisAlignedBB.func_72330_a(x - r, y - r, z - r, x + r, y + r, z + r);
                if (!this.client.field_71441_e.func_72872_a(net.minecraft.entity.item.EntityBoat.class, aabb).isEmpty()) return translate("context.liquid.boat", "Rowing");
                if (!this.client.field_71441_e.func_72872_a(net.minecraft.entity.projectile.EntityFishHook.class, aabb).isEmpty()) return translate("context.entity.fishing_bobber.splash", "Fishing Bobber splashes");
            } catch (Throwable e) {
            }
        }
        if (soundPath.equals("random.anvil_land") && this.client.field_71441_e != null) {
            try {
                double r = 2.0D;
                net.minecraft.util.AxisAlignedBB aabb = net.minecraft.util.AxisAlignedBB.func_72330_a(x - r, y - r, z - r, x + r, y + r, z + r);
                // The anvil label needs a falling entity whose field_70287_a is 145. Otherwise, or
                // with no such entity, the text is "Block placed".
                java.util.List entities = this.client.field_71441_e.func_72872_a(net.minecraft.entity.item.EntityFallingSand.class, aabb);
                if (entities != null && !entities.isEmpty()) {
                    boolean isAnvil = false;
                    for (Object obj : entities) {
                        net.minecraft.entity.item.EntityFallingSand falling = (net.minecraft.entity.item.EntityFallingSand) obj;
                        if (falling.field_70287_a == 145) {
                            isAnvil = true;
                            break;
                        }
                    }
                    if (isAnvil) return translate("context.random.anvil_land", "Anvil landed");
                }
            } catch (Throwable e) {
            }

            return translate("context.step.block_placed", "Block placed");
        }
        if (soundPath.equals("fire.ignite") && this.client.field_71441_e != null) {
            try {
                if (this.client.field_71439_g != null && this.client.field_71439_g.func_71045_bC() != null) {
                    // Held item ids 385 and 259 choose the label; any other item, or none, gets
                    // the same text as 259.
                    int itemID = this.client.field_71439_g.func_71045_bC().field_77993_c;
                    if (itemID == 385) return translate("context.item.firecharge.use", "Fireball whooshes");
                    if (itemID == 259) return translate("context.item.flintandsteel.use", "Flint and steel click");
                }
            } catch (Throwable e) {
            }
            return translate("context.item.flintandsteel.use", "Flint and steel click");
        }
        // Reached by every name no branch above handled.
        return getDefaultName(soundPath);
    }

    /**
     * Deduplicates by text. An existing line with the same string keeps its list position but
     * takes the new location and restarts its timer; otherwise a new line is appended. Two
     * creepers hissing at different spots therefore show one line aimed at the latest.
     */
    private void addOrRefreshSubtitle(String s, Vec3 location) {
        if (!this.subtitles.isEmpty()) {
            for (Subtitle subtitle : subtitles) {
                if (subtitle.getString().equals(s)) {
                    subtitle.refresh(location);
                    return;
                }
            }
        }
        this.subtitles.add(new Subtitle(s, location));
    }

    // 待处理的挖掘音效，渲染时根据方块状态判断是破坏还是放置
    private static class PendingBlockSound {
        /**
         * Block coordinates floored from the sound position, used for the block lookup at render
         * time. location keeps the exact point for the arrow.
         */
        final int bx, by, bz;
        final Vec3 location;

        PendingBlockSound(int bx, int by, int bz, Vec3 location) {
            this.bx = bx;
            this.by = by;
            this.bz = bz;
            this.location = location;
        }
    }

    /**
     * Runs once per frame. Pending dig sounds are flushed even when SubtitleConfig.showSubtitles
     * is false, so lines keep being added and expiring while hidden.
     */
    public void renderSubtitles(ScaledResolution resolution) {
        checkLanguage();

        if (!this.pendingBlockSounds.isEmpty()) {
            for (PendingBlockSound p : this.pendingBlockSounds) {
                String s;
                int bid = this.client.field_71441_e != null ? this.client.field_71441_e.func_72798_a(p.bx, p.by, p.bz) : 0;
                // 0:AIR, 8/9:WATER(H/S), 10/11:LAVA(H/S)
                boolean isAirOrFluid = (bid == 0 || bid == 8 || bid == 9 || bid == 10 || bid == 11);

                // Air or fluid at that block means it is gone, so the text is "broken"; any other
                // id reads as placed.
                if (isAirOrFluid) {
                    s = translate("context.block.generic.break", "Block broken");
                } else {
                    s = translate("context.step.block_placed", "Block placed");
                }
                addOrRefreshSubtitle(s, p.location);
            }
            this.pendingBlockSounds.clear();
        }

        if (SubtitleConfig.showSubtitles && !this.subtitles.isEmpty()) {
            Vec3 playerPos;
            Vec3 lookVec;
            Vec3 rightVec;
            // Every exit from this block must pop this matrix to keep the GL stack balanced.
            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            if (client.field_71439_g != null) {
                // Listener frame: position at field_70163_u plus func_70047_e(). Look and up start
                // at -z and +y, and both are turned by field_70125_A then field_70177_z, negated
                // and converted to radians with 0.017453292 (π/180).
                playerPos = Vec3.func_72443_a(client.field_71439_g.field_70165_t,
                        client.field_71439_g.field_70163_u + client.field_71439_g.func_70047_e(),
                        client.field_71439_g.field_70161_v);
                lookVec = Vec3.func_72443_a(0.0D, 0.0D, -1.0D);
                lookVec.func_72440_a(-client.field_71439_g.field_70125_A * 0.017453292F);
                lookVec.func_72442_b(-client.field_71439_g.field_70177_z * 0.017453292F);
                Vec3 upVec = Vec3.func_72443_a(0.0D, 1.0D, 0.0D);
                upVec.func_72440_a(-client.field_71439_g.field_70125_A * 0.017453292F);
                upVec.func_72442_b(-client.field_71439_g.field_70177_z * 0.017453292F);
                rightVec = lookVec.func_72431_c(upVec);
            } else {
                // With no field_71439_g, a fixed frame is used: at the origin, looking along -z,
                // with right along +x.
                playerPos = Vec3.func_72443_a(0.0D, 0.0D, 0.0D);
                lookVec = Vec3.func_72443_a(0.0D, 0.0D, -1.0D);
                rightVec = Vec3.func_72443_a(1.0D, 0.0D, 0.0D);
            }
            int lineNumber = 0;
            // Expiry runs before layout so box size and clamping count only live lines. An entry
            // expires once startTime + 3000 is no greater than the current clock value.
            List<Subtitle> expired = new ArrayList<Subtitle>();
            for (Subtitle subtitle : subtitles) {
                if (subtitle.getStartTime() + 3000L <= Minecraft.func_71386_F()) {
                    expired.add(subtitle);
                }
            }
            if (!expired.isEmpty()) {
                subtitles.removeAll(expired);
            }
            if (subtitles.isEmpty()) {
                // This disable and pop balance the enable and push when every line has expired.
                GL11.glDisable(GL11.GL_BLEND);
                GL11.glPopMatrix();
                return;
            }
            int maxTextWidth = 0;
            Iterator<Subtitle> it = subtitles.iterator();
            while (it.hasNext()) {
                Subtitle subtitle = it.next();
                maxTextWidth = Math.max(maxTextWidth, client.field_71466_p.func_78256_a(subtitle.getString()));
            }
            // The box width is the widest text plus the widths of "<", " ", ">" and " ", so an
            // arrow and a space fit on each side. Example: widest text 60, arrows 5 each and
            // spaces 4 each give 78, so halfBoxWidth is 39.
            int boxWidth = maxTextWidth + client.field_71466_p.func_78256_a("<") + client.field_71466_p.func_78256_a(" ") + client.field_71466_p.func_78256_a(">") + client.field_71466_p.func_78256_a(" ");
            int screenWidth = resolution.func_78326_a();
            int screenHeight = resolution.func_78328_b();
            // The anchor is a fraction of the screen, then clamped so the scaled box stays
            // visible. With scale 100 (1.0), scaledHalfWidth is 40. On a 320-wide screen with
            // xPercent 1.0, x starts at 320; 320 + 40 exceeds 320, so x becomes 280.
            int x = (int) (screenWidth * SubtitleConfig.xPercent);
            int y = (int) (screenHeight * SubtitleConfig.yPercent);
            int halfBoxWidth = boxWidth / 2;
            float scale = SubtitleConfig.scale / 100.0F;
            float scaledHalfWidth = (halfBoxWidth + 1) * scale;
            if (x - scaledHalfWidth < 0) {
                x = (int) (scaledHalfWidth);
            }
            if (x + scaledHalfWidth > screenWidth) {
                x = (int) (screenWidth - scaledHalfWidth);
            }
            int fontHeight = client.field_71466_p.field_78288_b;
            int halfFontHeight = fontHeight / 2;
            // Each line takes fontHeight + 1, scaled. Example: fontHeight 9, scale 1 and 3 lines
            // give 30, and scaledHalfHeight is (4 + 1) × 1 = 5.
            float totalHeight = subtitles.size() * (fontHeight + 1) * scale;
            float scaledHalfHeight = (halfFontHeight + 1) * scale;
            if (SubtitleConfig.anchor.equals("BOTTOM")) {
                // For BOTTOM, y is the centre of the last line and the others stack above. In the
                // example topRoom is 25 and bottomRoom 5, so a y of 10 is raised to 25.
                float topRoom = totalHeight - scaledHalfHeight;
                float bottomRoom = scaledHalfHeight;
                if (y - topRoom < 0) {
                    y = (int) topRoom;
                }
                if (y + bottomRoom > screenHeight) {
                    y = (int) (screenHeight - bottomRoom);
                }
            } else if (SubtitleConfig.anchor.equals("TOP")) {
                // For TOP, y is the centre of the first line and the others stack below it.
                float topRoom = scaledHalfHeight;
                float bottomRoom = totalHeight - scaledHalfHeight;
                if (y - topRoom < 0) {
                    y = (int) topRoom;
                }
                if (y + bottomRoom > screenHeight) {
                    y = (int) (screenHeight - bottomRoom);
                }
            } else {
                // Any other anchor value is clamped as a block centred on y.
                float halfHeight = totalHeight / 2.0F;
                if (y - halfHeight < 0) {
                    y = (int) (halfHeight);
                }
                if (y + halfHeight > screenHeight) {
                    y = (int) (screenHeight - halfHeight);
                }
            }
            for (Subtitle subtitle : subtitles) {
                int alpha = 255;
                String text = subtitle.getString();
                Vec3 soundPos = subtitle.getLocation();
                // side and forward are the negated func_72430_b results of rightVec and lookVec
                // with the func_72432_b of the sound-minus-listener vector. A forward value above
                // 0.5 counts as in front, and no arrow is drawn.
                Vec3 diffVec = subtract(soundPos, playerPos).func_72432_b();
                double side = -rightVec.func_72430_b(diffVec);
                double forward = -lookVec.func_72430_b(diffVec);
                boolean inFront = forward > 0.5D;
                int elementWidth = client.field_71466_p.func_78256_a(text);
                long age = Minecraft.func_71386_F() - subtitle.getStartTime();
                // Fades from 255 to 75 over 3000: age 0 gives 255, 1500 gives 165 and 3000 gives
                // 75. The same value in all three colour channels makes grey.
                int brightness = MathHelper.func_76128_c(denormalizeClamp(255.0D, 75.0D, age / 3000.0F));
                int color = brightness << 16 | brightness << 8 | brightness;
                float yFac;
                if (SubtitleConfig.anchor.equals("BOTTOM")) {
                    // Per-line offsets for fontHeight 9, scale 1 and 3 lines: BOTTOM gives -20,
                    // -10, 0; CENTER gives -10, 0, 10; anything else gives 0, 10, 20. With BOTTOM
                    // the newest line sits at the anchor.
                    yFac = (lineNumber - subtitles.size() + 1) * (fontHeight + 1) * scale;
                } else if (SubtitleConfig.anchor.equals("CENTER")) {
                    yFac = (lineNumber - (subtitles.size() - 1) / 2.0F) * (fontHeight + 1) * scale;
                } else {
                    yFac = lineNumber * (fontHeight + 1) * scale;
                }
                GL11.glPushMatrix();
                // The translate comes before the scale, so yFac and x are in screen units and only
                // the glyphs and box are scaled.
                GL11.glTranslatef(x, y + yFac, 0);
                GL11.glScalef(scale, scale, scale);
                // The background spans ±(halfBoxWidth + 1) by ±(halfFontHeight + 1) in unscaled
                // units. Its colour is SubtitleConfig.alpha << 24, so the colour bytes are zero.
                func_73734_a(-halfBoxWidth - 1, -halfFontHeight - 1, halfBoxWidth + 1, halfFontHeight + 1, SubtitleConfig.alpha << 24);
                GL11.glEnable(GL11.GL_BLEND);
                // An arrow is drawn only when the sound is not in front: ">" right-aligned when
                // side > 0, "<" at the left edge when side < 0, and none when side is exactly 0.
                if (!inFront) {
                    if (side > 0.0D) {
                        // alpha << 24 & -16777216 keeps only the top byte, so alpha 255 adds full
                        // alpha to the grey.
                        client.field_71466_p.func_78276_b(">", halfBoxWidth - client.field_71466_p.func_78256_a(">"), -halfFontHeight, color + (alpha << 24 & -16777216));
                    } else if (side < 0.0D) {
                        client.field_71466_p.func_78276_b("<", -halfBoxWidth, -halfFontHeight, color + (alpha << 24 & -16777216));
                    }
                }
                // Each text is centred on x by half its own width, so lines of different widths
                // share one centre.
                client.field_71466_p.func_78276_b(text, -elementWidth / 2, -halfFontHeight, color + (alpha << 24 & -16777216));
                GL11.glPopMatrix();
                lineNumber++;
            }
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glPopMatrix();
        }
    }

    /**
     * Subtracts component by component into a new Vec3; renderSubtitles uses it for the
     * listener-to-sound direction.
     */
    private static Vec3 subtract(Vec3 v1, Vec3 v2) {
        return Vec3.func_72443_a(v1.field_72450_a - v2.field_72450_a,
                v1.field_72448_b - v2.field_72448_b, v1.field_72449_c - v2.field_72449_c);
    }

    /**
     * Linear interpolation with value clamped to [0, 1]; min and max are just the two endpoints.
     * renderSubtitles passes 255 then 75, so the result falls as value rises. A negative value,
     * when the clock is behind startTime, returns min.
     */
    private static double denormalizeClamp(double min, double max, double value) {
        if (value < 0.0) {
            return min;
        }
        if (value > 1.0) {
            return max;
        }
        return min + (max - min) * value;
    }

    /**
     * Resolution order: custom exact key, custom patterns longest first, deferred dig, context
     * rules, the bundled map through getDefaultName, then the raw name when showUnknownSubtitles
     * is set. Empty text ends the call, so a custom key such as random.click= with no value hides
     * that sound. Custom keys also override context rules, while bundled keys apply only to names
     * no context branch handles.
     */
    public void soundPlay(String name, float x, float y, float z) {
        checkLanguage();
        // "none" is compared ignoring case.
        if (name == null || name.isEmpty() || name.equalsIgnoreCase("none")) {
            return;
        }
        if (SubtitleConfig.isIgnored(name)) {
            return;
        }

        // 点击音效只在游戏内（无打开的界面且有玩家）时显示
        if ((name.equals("random.click") || name.equals("gui.button.press")) &&
                (client.field_71462_r != null || client.field_71439_g == null)) {
            return;
        }

        String s = this.customSoundMap.getProperty(name);

        if (s == null) {
            for (String pattern : this.sortedCustomPatterns) {
                if (matchGlob(pattern, name)) {
                    s = this.customSoundMap.getProperty(pattern);
                    break;
                }
            }
        }

        // A dig sound without custom text is not shown now; renderSubtitles later decides break or
        // place from the block at that moment. This needs a non-null field_71441_e, or the name
        // goes on to the context rules.
        if (s == null && name.startsWith("dig.") && this.client.field_71441_e != null) {
            int bx = (int) Math.floor(x);
            int by = (int) Math.floor(y);
            int bz = (int) Math.floor(z);
            this.pendingBlockSounds.add(new PendingBlockSound(bx, by, bz, Vec3.func_72443_a(x, y, z)));
            return;
        }

        if (s == null) {
            s = getContextDependentName(name, x, y, z);
        }
        if (s == null) {
            if (SubtitleConfig.showUnknownSubtitles) {
                s = name;
            } else return;
        }
        // Empty text from any layer means the sound is meant to stay silent.
        if (s.isEmpty()) {
            return;
        }
        Vec3 location = Vec3.func_72443_a(x, y, z);
        addOrRefreshSubtitle(s, location);
    }

    /**
     * Preview helper. It restarts the timer of every line containing "Example Sound", counting
     * them, and adds one more while fewer than two exist. The first call adds "Example Sound 1" at
     * (-10, 0, -5). The second refreshes it and adds "Example Sound 2" at (10, 0, -5). Later calls
     * only refresh.
     */
    public void addTempSignature() {
        int i = 0;

        for (Subtitle subtitle : subtitles) {
            if (subtitle.getString().contains("Example Sound")) {
                // Writes the nested class's private field directly, which the enclosing class is
                // allowed to do.
                subtitle.startTime = Minecraft.func_71386_F();
                i++;
            }
        }

        if (i < 2) {
            Vec3 loc = i == 0 ? Vec3.func_72443_a(-10, 0, -5) : Vec3.func_72443_a(10, 0, -5);
            this.subtitles.add(new Subtitle("Example Sound " + (i + 1), loc));
        }
    }

    /**
     * A line of text with the position of its latest sound and the time it was last added or
     * refreshed. The text never changes, which lets addOrRefreshSubtitle deduplicate by it.
     */
    public static class Subtitle {
        private final String subtitle;
        private long startTime;
        private Vec3 location;

        public Subtitle(String subtitleIn, Vec3 locationIn) {
            this.subtitle = subtitleIn;
            this.location = locationIn;
            // Stamped at construction, so fade and expiry count from when the line was added.
            this.startTime = Minecraft.func_71386_F();
        }

        public String getString() {
            return this.subtitle;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public Vec3 getLocation() {
            return this.location;
        }

        public void refresh(Vec3 locationIn) {
            // Moves the arrow target and restarts fade and expiry from now.
            this.location = locationIn;
            this.startTime = Minecraft.func_71386_F();
        }
    }
}
