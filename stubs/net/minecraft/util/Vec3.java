// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.util;

public class Vec3 {
    public double field_72450_a, field_72448_b, field_72449_c;

    private Vec3(double x, double y, double z) {
        this.field_72450_a = x;
        this.field_72448_b = y;
        this.field_72449_c = z;
    }

    public static Vec3 func_72443_a(double x, double y, double z) {
        return new Vec3(x, y, z);
    }

    /** The unit vector, or the zero vector when the length is below 1.0E-4. */
    public Vec3 func_72432_b() {
        double length = Math.sqrt(func_72430_b(this));
        return length < 1.0E-4D ? new Vec3(0, 0, 0) : new Vec3(field_72450_a / length, field_72448_b / length, field_72449_c / length);
    }

    public double func_72430_b(Vec3 v) {
        return field_72450_a * v.field_72450_a + field_72448_b * v.field_72448_b + field_72449_c * v.field_72449_c;
    }

    /** The cross product this × v. */
    public Vec3 func_72431_c(Vec3 v) {
        return new Vec3(field_72448_b * v.field_72449_c - field_72449_c * v.field_72448_b,
                field_72449_c * v.field_72450_a - field_72450_a * v.field_72449_c,
                field_72450_a * v.field_72448_b - field_72448_b * v.field_72450_a);
    }

    /** Turns this vector about the x axis in place. */
    public void func_72440_a(float angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        double y = field_72448_b * cos + field_72449_c * sin;
        field_72449_c = field_72449_c * cos - field_72448_b * sin;
        field_72448_b = y;
    }

    /** Turns this vector about the y axis in place. */
    public void func_72442_b(float angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        double x = field_72450_a * cos + field_72449_c * sin;
        field_72449_c = field_72449_c * cos - field_72450_a * sin;
        field_72450_a = x;
    }
}
