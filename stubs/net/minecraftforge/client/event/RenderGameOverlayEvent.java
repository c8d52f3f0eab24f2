// Stand-in for Forge's class of this name, for building and testing outside the game; not in the mod's jar.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.event.Event;

/** Posted each frame for the parts of the HUD. */
public class RenderGameOverlayEvent extends Event {
    public final ElementType type;
    public final ScaledResolution resolution;

    public RenderGameOverlayEvent(ElementType type, ScaledResolution resolution) {
        this.type = type;
        this.resolution = resolution;
    }

    public static enum ElementType {
        TEXT
    }
}
