// Stand-in for Forge's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraftforge.client.event.sound;

import net.minecraftforge.event.Event;

/** A sound played at a position. */
public class PlaySoundEvent extends Event {
    public final String name;
    public final float x, y, z;

    public PlaySoundEvent(String name, float x, float y, float z) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
