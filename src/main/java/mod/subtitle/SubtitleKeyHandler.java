package mod.subtitle;

import cpw.mods.fml.client.registry.KeyBindingRegistry;
import cpw.mods.fml.common.TickType;

import java.util.EnumSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

public class SubtitleKeyHandler extends KeyBindingRegistry.KeyHandler {

    public SubtitleKeyHandler() {
        // 36 is Keyboard.KEY_J, a key the game leaves free; the binding does not repeat.
        super(new KeyBinding[] {new KeyBinding("key.subtitles.settings", 36)}, new boolean[] {false});
    }

    @Override
    public void keyDown(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd, boolean isRepeat) {
        Minecraft mc = Minecraft.func_71410_x();
        // FML reports a press at both ends of the tick, so the screen opens once, at the end, and
        // only in game with no screen open.
        if (tickEnd && mc.field_71462_r == null && mc.field_71439_g != null) {
            mc.func_71373_a(new GuiConfig(null));
        }
    }

    @Override
    public void keyUp(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd) {}

    @Override
    public EnumSet<TickType> ticks() {
        return EnumSet.of(TickType.CLIENT);
    }

    @Override
    public String getLabel() {
        return "subtitlebackport_key_handler";
    }
}
