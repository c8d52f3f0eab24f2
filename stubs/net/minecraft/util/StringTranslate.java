// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.util;

public class StringTranslate {
    private static final StringTranslate instance = new StringTranslate();
    private String currentLanguage = "en_US";

    public static StringTranslate func_74808_a() {
        return instance;
    }

    public String func_74811_c() {
        return currentLanguage;
    }

    /** The player picks another language (stand-in only). */
    public void setLanguage(String language) {
        currentLanguage = language;
    }
}
