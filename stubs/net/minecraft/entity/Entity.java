// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.entity;

import net.minecraft.util.AxisAlignedBB;

public class Entity {
    public double field_70165_t, field_70163_u, field_70161_v;
    /** x and z at the previous tick. */
    public double field_70142_S, field_70136_U;
    /** Yaw and pitch in degrees. */
    public float field_70177_z, field_70125_A;
    /** The rider, or null. */
    public Entity field_70153_n;
    /** Every stand-in entity is 0.6 wide and 1.8 high. */
    public final AxisAlignedBB field_70121_D = AxisAlignedBB.func_72330_a(0, 0, 0, 0, 0, 0);

    public float func_70047_e() {
        return 1.8F * 0.85F;
    }

    /** Puts the entity and its box at a place, as if it stood there last tick too (stand-in only). */
    public void setPosition(double x, double y, double z) {
        field_70165_t = field_70142_S = x;
        field_70163_u = y;
        field_70161_v = field_70136_U = z;
        field_70121_D.minX = x - 0.3D;
        field_70121_D.minY = y;
        field_70121_D.minZ = z - 0.3D;
        field_70121_D.maxX = x + 0.3D;
        field_70121_D.maxY = y + 1.8D;
        field_70121_D.maxZ = z + 0.3D;
    }
}
