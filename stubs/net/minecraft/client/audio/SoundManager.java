// Stand-in for the game's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraft.client.audio;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.Entity;

public class SoundManager {
    /** Entities whose looping sound is playing (stand-in only: the game asks its sound system). */
    public final Set<Entity> playing = new HashSet<Entity>();

    public boolean func_82465_b(Entity entity) {
        return playing.contains(entity);
    }
}
