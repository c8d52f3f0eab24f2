// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;

public class EntityFallingSand extends Entity {
    /** Id of the falling block. */
    public int field_70287_a;
}
