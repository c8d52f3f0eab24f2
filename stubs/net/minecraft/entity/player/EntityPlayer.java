// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.projectile.EntityFishHook;
import net.minecraft.item.ItemStack;

public class EntityPlayer extends EntityLiving {
    /** The cast fishing hook, or null. */
    public EntityFishHook field_71104_cf;
    /** What the player holds, or null (stand-in only: the game reads it from the inventory). */
    public ItemStack heldItem;

    public ItemStack func_71045_bC() {
        return heldItem;
    }
}
