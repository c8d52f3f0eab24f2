// Stand-in for Forge's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraftforge.client.event.sound;

import net.minecraftforge.event.Event;

/** A sound played with no position: interface and player effects. */
public class PlaySoundEffectEvent extends Event {
    public final String name;

    public PlaySoundEffectEvent(String name) {
        this.name = name;
    }
}
