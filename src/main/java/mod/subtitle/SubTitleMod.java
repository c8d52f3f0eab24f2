package mod.subtitle;

import cpw.mods.fml.client.registry.KeyBindingRegistry;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.sound.PlaySoundEffectEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeSubscribe;

@Mod(modid = SubTitleMod.MODID, name = "Subtitles Backport", version = SubTitleMod.VERSION)
public class SubTitleMod {
    /** Modid of the mod */
    public static final String MODID = "subtitles-backport";
    /** Version of the mod */
    public static final String VERSION = "2.0.0";
    
    public static SubTitleMod			instance;
    public GuiSubtitleOverlay guiSubtitleOverlay;
    
    // Custom subtitles API storage
    private static final Map<String, String> customSubtitles = new ConcurrentHashMap<>();
    
    @Mod.Init
    public void init(FMLInitializationEvent event) {
        // Must be set before any overlay work so the static API and the tick handler can reach the
        // overlay.
        instance = this;
        // Config loads before the overlay is built, so the overlay sees the saved position, scale
        // and ignore list.
        SubtitleConfig.load();
        guiSubtitleOverlay = new GuiSubtitleOverlay(Minecraft.func_71410_x());
        KeyBindingRegistry.registerKeyBinding(new SubtitleKeyHandler());
        MinecraftForge.EVENT_BUS.register(this);
        TickRegistry.registerTickHandler(new SubtitleTickHandler(), Side.CLIENT);
    }
    
    // --- Custom Subtitles API ---

    /**
     * Registra um som customizado. Pode usar wildcards (*) ou o nome direto do som.
     * @param soundOrPattern Nome do som (ex: "mymod.custom.sound" ou "my_block_click")
     * @param subtitle Nome a ser exibido na HUD de legenda.
     */
    public static void registerSubtitle(String soundOrPattern, String subtitle) {
        // Null pattern or subtitle is dropped silently; a repeated key replaces the earlier
        // subtitle, and the backing map is a ConcurrentHashMap, so it also accepts registrations
        // from other threads.
        if (soundOrPattern != null && subtitle != null) {
            customSubtitles.put(soundOrPattern, subtitle);
            
            // Registrations made before init has run only fill the map; the overlay is created
            // later in init, so it picks them up then without a reload here.
            if (instance != null && instance.guiSubtitleOverlay != null) {
                // Recarrega as legendas para aplicar o novo mapeamento customizado
                instance.guiSubtitleOverlay.reloadLanguage();
            }
        }
    }

    /**
     * Adiciona um som à lista de som ignorados da mod.
     * Isso previne que o som exiba uma legenda.
     * @param soundPath Nome do som a ser ignorado.
     */
    public static void addIgnoredSound(String soundPath) {
        // The path is trimmed before storing, so " a.b " and "a.b" count as one entry in the
        // ordered set; blank input is ignored. The change lives only in memory until save() is
        // called.
        if (soundPath != null && !soundPath.trim().isEmpty()) {
            SubtitleConfig.ignoredSounds.add(soundPath.trim());
        }
    }

    /**
     * Registra um padrão de nome de som customizado.
     * @param pattern Parte do nome do som (ex: "mymod" vira "*mymod*"); se já contiver *, é usado como está.
     * @param subtitle O nome base a ser exibido.
     */
    public static void registerPattern(String pattern, String subtitle) {
        if (pattern != null && subtitle != null) {
            // A pattern without a star is wrapped on both sides, so "mymod" becomes "*mymod*"; one
            // that already has a star anywhere is kept exactly as given.
            String globPattern = pattern.contains("*") ? pattern : "*" + pattern + "*";
            registerSubtitle(globPattern, subtitle);
        }
    }

    /**
     * Retorna a lista de legendas customizadas registradas
     */
    public static Map<String, String> getCustomSubtitles() {
        // Callers get a read-only view that still reflects later registrations, not a copy.
        return Collections.unmodifiableMap(customSubtitles);
    }

    @ForgeSubscribe
    public void onRenderOverlay(RenderGameOverlayEvent event) {
        if (event.type == RenderGameOverlayEvent.ElementType.TEXT) {
            Minecraft mc = Minecraft.func_71410_x();
            // Subtitles are hidden while the GuiConfig screen is open.
            if (guiSubtitleOverlay != null && !(mc.field_71462_r instanceof GuiConfig)) {
                guiSubtitleOverlay.renderSubtitles(event.resolution);
            }
        }
    }

    @ForgeSubscribe
    public void onPlaySound(PlaySoundEvent event) {
        if (guiSubtitleOverlay != null) {
            guiSubtitleOverlay.soundPlay(event.name, event.x, event.y, event.z);
        }
    }
    @ForgeSubscribe
    public void onPlaySoundEffect(PlaySoundEffectEvent event) {
        if (guiSubtitleOverlay != null) {
            Minecraft mc = Minecraft.func_71410_x();
            if (mc.field_71439_g != null) {
                // These effects carry no position of their own in this call, so the player's
                // position is used; nothing is shown when there is no player.
                guiSubtitleOverlay.soundPlay(event.name, (float)mc.field_71439_g.field_70165_t, (float)mc.field_71439_g.field_70163_u, (float)mc.field_71439_g.field_70161_v);
            }
        }
    }
}
