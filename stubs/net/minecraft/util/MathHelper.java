// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.util;

public class MathHelper {
    public static int func_76128_c(double value) {
        return (int) Math.floor(value);
    }
}
