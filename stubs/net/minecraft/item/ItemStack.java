// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.item;

public class ItemStack {
    public int field_77993_c;

    public ItemStack(int itemId) {
        this.field_77993_c = itemId;
    }
}
