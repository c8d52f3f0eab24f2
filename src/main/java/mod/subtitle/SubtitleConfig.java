/*
 * Holds the subtitle settings as static fields, reads them from and writes them to a properties
 * file, and decides whether a sound name is ignored. load is meant to run before the fields are
 * read. When there is no file, it seeds the ignored set and writes a file with the in-code
 * defaults. isIgnored checks names against that set, which addIgnoredSound can extend at runtime.
 */
package mod.subtitle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

public class SubtitleConfig {

    public static float xPercent = 1.0f;

    public static float yPercent = 0.92f;

    public static int alpha = 102;

    public static int scale = 100;

    public static boolean showSubtitles = true;

    public static boolean showUnknownSubtitles = true;

    public static String anchor = "BOTTOM";

    /** Sons que nunca devem exibir legenda */
    public static Set<String> ignoredSounds = new LinkedHashSet<String>();

    private static final File configFile = new File("config/subtitlesbackport.properties");

    public static void load() {
        // A missing file is the only case where these default ignored names are added, so an
        // existing file that leaves them out keeps them out.
        if (!configFile.exists()) {
            // Add some sons ignorados por padrão
            ignoredSounds.add("mob.bat.loop");
            ignoredSounds.add("mob.*.none");
            ignoredSounds.add("mob.slime");
            
            // Ignored gaia sounds by default
            ignoredSounds.add("gaia.sounds.default");
            ignoredSounds.add("gaia.sounds.defaulthurt");
            ignoredSounds.add("gaia.sounds.defaultdeath");
            // Writes the in-code field defaults together with the seeded set, so the next load
            // reads them back from disk.
            save();
            return;
        }
        // Any unreadable value aborts the rest of the load, leaving later fields at their previous
        // values.
        try {
			Properties props = new Properties();
			try (FileInputStream fis = new FileInputStream(configFile)) {
				props.load(fis);
			}
			xPercent = Float.parseFloat(props.getProperty("xPercent", "1.0"));
			yPercent = Float.parseFloat(props.getProperty("yPercent", "0.92"));
			alpha = Integer.parseInt(props.getProperty("alpha", "102"));
			scale = Integer.parseInt(props.getProperty("scale", "100"));
			showSubtitles = Boolean.parseBoolean(props.getProperty("showSubtitles", "true"));
			showUnknownSubtitles = Boolean.parseBoolean(props.getProperty("showUnknownSubtitles", "true"));
			anchor = props.getProperty("anchor", "BOTTOM");
			// The set is cleared only after every other value has parsed. Clearing also drops any
			// entry added before this call, such as through addIgnoredSound.
			ignoredSounds.clear();
            // An absent key gives just the bat loop, not the full first-run list. A key stored as
            // an empty string gives an empty set, because the single empty piece from split is
            // skipped.
            String ignoredStr = props.getProperty("ignoredSounds", "mob.bat.loop");
            for (String s : ignoredStr.split(",")) {
                String trimmed = s.trim();
                if (!trimmed.isEmpty()) {
                    ignoredSounds.add(trimmed);
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    public static void save() {
        try {
			// Creates the config directory on first save, since opening the output stream in a
			// missing folder would throw.
			configFile.getParentFile().mkdirs();
			Properties props = new Properties();
			props.setProperty("xPercent", String.valueOf(xPercent));
			props.setProperty("yPercent", String.valueOf(yPercent));
			props.setProperty("alpha", String.valueOf(alpha));
			props.setProperty("scale", String.valueOf(scale));
			props.setProperty("showSubtitles", String.valueOf(showSubtitles));
			props.setProperty("showUnknownSubtitles", String.valueOf(showUnknownSubtitles));
			props.setProperty("anchor", anchor);
			StringBuilder sb = new StringBuilder();
            int idx = 0;
            for (String s : ignoredSounds) {
                // Puts a comma before every name but the first, so {mob.slime, mob.bat.loop}
                // becomes mob.slime,mob.bat.loop, the format load splits.
                if (idx++ > 0) sb.append(",");
                sb.append(s);
            }
            props.setProperty("ignoredSounds", sb.toString());
			try (FileOutputStream fos = new FileOutputStream(configFile)) {
				props.store(fos, "Subtitles Backport Config");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Null or empty names count as ignored, so they never get a subtitle. An entry matches either
     * the whole name ignoring case or, when it contains an asterisk, through
     * GuiSubtitleOverlay.matchGlob. The first match returns true.
     */
    public static boolean isIgnored(String sound) {
        if (sound == null || sound.isEmpty()) return true;
        for (String ign : ignoredSounds) {
            if (ign.equalsIgnoreCase(sound)) return true;
            if (ign.contains("*")) {
                if (GuiSubtitleOverlay.matchGlob(ign, sound)) return true;
            }
        }
        return false;
    }
}
