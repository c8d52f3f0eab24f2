// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.tileentity;

import net.minecraft.item.ItemStack;

public class TileEntityDispenser extends TileEntity {
    /** The nine slots, null where empty. */
    public final ItemStack[] contents = new ItemStack[9];

    public int func_70302_i_() {
        return contents.length;
    }

    public ItemStack func_70301_a(int slot) {
        return contents[slot];
    }
}
