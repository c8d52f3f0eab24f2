// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;

public class EntityEnderEye extends Entity {
}
