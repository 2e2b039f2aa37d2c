/*
 * Draws and drives a settings panel widget: a sidebar of eight category icons, a scrolling list of
 * slider, toggle, biome-grid and preset entries for the active category, a bottom apply button,
 * and a hover tooltip. buildEntries reads WorldGenConfig and wraps each setter so that a change
 * writes the field and then calls ConfigManager.autoSave. rebuild repeats this after presets load
 * or the panel is resized. Each frame runs updateAnimations first, then draws every section,
 * recording scroll limits and the hovered tooltip for later steps. Clicks are routed by region:
 * sidebar, bottom strip, then entry rows; a grabbed slider is held in dragSlider until the mouse
 * is released.
 */
package com.galrirel.gengui.client.gui;

import com.galrirel.gengui.config.ConfigManager;
import com.galrirel.gengui.config.PresetManager;
import com.galrirel.gengui.config.WorldGenConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;

/**
 * Widget fills its bounds with three regions: a SIDEBAR_W-wide icon column on the left, a content
 * column to its right split into a HEADER_H header and a scrolling entry viewport, and a BTN_H
 * strip across the bottom for the apply button. The render path and the mouse path each recompute
 * these regions from the current x, y, width and height, so the constants below must mean the same
 * thing in both.
 */
public class GenGuiPanel extends AbstractWidget {

    /**
     * Sampled as a 128x128 texture and drawn scaled into a 14-pixel square near the bottom of the
     * sidebar.
     */
    private static final ResourceLocation LOGO = new ResourceLocation("gengui", "textures/gui/logo.png");

    // ── Layout ──────────────────────────────────────────────────────────────
    private static final int SIDEBAR_W     = 38;
    /**
     * Height of the bottom strip; the sidebar and content body use the panel height minus this
     * value, so a 240-tall panel has a 212-pixel body.
     */
    private static final int BTN_H         = 28;
    /**
     * The entry viewport starts this far below the panel top; renderEntries, the header underline
     * and click routing all rely on it.
     */
    private static final int HEADER_H      = 30;
    /**
     * Horizontal inset on both sides of the entry column; contentEntryWidth subtracts it twice.
     */
    private static final int PAD           = 10;
    /**
     * Width reserved at the right of the content column for the scrollbar track, also subtracted
     * from the entry width.
     */
    private static final int SCROLL_W      = 4;
    /**
     * Vertical space after every entry; both the draw loop and the click loop add h() plus this
     * gap per entry, so layout and hit-testing agree only while both keep using it.
     */
    private static final int ENTRY_GAP     = 5;
    /**
     * Icon slots are stacked at y + 4 + i * (ICON_SLOT + ICON_GAP), so slot i is 22 pixels tall
     * and starts 23 * i below the first; category 7 starts 165 pixels down.
     */
    private static final int ICON_SLOT     = 22;
    private static final int ICON_GAP      = 1;

    // ── Categories ──────────────────────────────────────────────────────────
    private static final int NUM_CATS = 8;

    // Themed accent colors per category
    private static final int[] ACCENT = {
        0xFF4CAF50,  // Biome       — green
        0xFFFF9800,  // Structures  — orange/amber
        0xFF00BCD4,  // Ores        — teal
        0xFF9C27B0,  // Rules       — purple
        0xFFE91E63,  // Mobs        — red/danger
        0xFF2196F3,  // Start       — blue
        0xFFFFD700,  // Overall     — gold
        0xFF607D8B,  // Presets     — blue grey
    };

    // Dimmed accent colors per category
    private static final int[] ACCENT_DIM = {
        0xFF1B3A1E,  // Biome
        0xFF3D2600,  // Structures
        0xFF003D47,  // Ores
        0xFF2A0B30,  // Rules
        0xFF3D0A1E,  // Mobs
        0xFF0A2540,  // Start
        0xFF3D3200,  // Overall
        0xFF1A2830,  // Presets
    };

    // ── Colors ──────────────────────────────────────────────────────────────
    private static final int BG          = 0xC8101020;
    private static final int SIDEBAR_BG  = 0xE00A0A14;
    private static final int DIVIDER     = 0xFF1E1E3A;
    private static final int HEADER_LINE = 0xFF2A2A50;

    private static final int TEXT        = 0xFFDDDDDD;
    private static final int TEXT_DIM    = 0xFF777790;
    private static final int SL_BG       = 0xFF1A1A2E;
    private static final int SL_HANDLE   = 0xFFDDDDFF;
    private static final int TOG_OFF     = 0xFF333344;
    private static final int TOG_KNOB_OFF= 0xFF666677;
    private static final int BTN_BG      = 0xFF1A5A30;
    private static final int BTN_HOVER   = 0xFF225C40;
    private static final int BTN_ACTIVE  = 0xFF339955;
    /**
     * Scrollbar track and thumb are translucent so the panel background shows through them.
     */
    private static final int SCR_BG      = 0x20FFFFFF;
    private static final int SCR_THUMB   = 0x60909098;
    /**
     * Tooltip colors keep their RGB, but renderTooltip replaces their alpha with values scaled by
     * the fade-in.
     */
    private static final int TIP_BG      = 0xF0040418;
    private static final int TIP_BORDER  = 0xFF2B0C6A;
    private static final int TIP_TEXT    = 0xFFCCCCEE;

    // Sidebar icon states
    private static final int ICON_SEL_BG    = 0x30FFFFFF;
    /**
     * The hover fill's alpha is recomputed each frame as 24 times the eased hover value, so it
     * peaks at the same 24 this constant carries.
     */
    private static final int ICON_HOVER_BG  = 0x18FFFFFF;

    // ── Animation timing ────────────────────────────────────────────────────
    private static final long FADE_MS = 150;

    // ── Biome list ──────────────────────────────────────────────────────────
    private record BiomeOpt(String id, String key) {}
    /**
     * List order fixes the grid layout: entry i sits in row i / cols and column i % cols. The id
     * is compared against the config's spawnBiome string, and the key is translated through t for
     * the button text.
     */
    private static final List<BiomeOpt> BIOMES = List.of(
        new BiomeOpt("minecraft:plains",            "gengui.biome.plains"),
        new BiomeOpt("minecraft:forest",            "gengui.biome.forest"),
        new BiomeOpt("minecraft:birch_forest",      "gengui.biome.birch_forest"),
        new BiomeOpt("minecraft:dark_forest",       "gengui.biome.dark_forest"),
        new BiomeOpt("minecraft:desert",            "gengui.biome.desert"),
        new BiomeOpt("minecraft:snowy_plains",      "gengui.biome.snowy_plains"),
        new BiomeOpt("minecraft:windswept_hills",   "gengui.biome.windswept_hills"),
        new BiomeOpt("minecraft:savanna",           "gengui.biome.savanna"),
        new BiomeOpt("minecraft:ocean",             "gengui.biome.ocean"),
        new BiomeOpt("minecraft:jungle",            "gengui.biome.jungle"),
        new BiomeOpt("minecraft:taiga",             "gengui.biome.taiga"),
        new BiomeOpt("minecraft:swamp",             "gengui.biome.swamp"),
        new BiomeOpt("minecraft:mushroom_fields",   "gengui.biome.mushroom_fields"),
        new BiomeOpt("minecraft:flower_forest",     "gengui.biome.flower_forest"),
        new BiomeOpt("minecraft:badlands",          "gengui.biome.badlands"),
        new BiomeOpt("minecraft:cherry_grove",      "gengui.biome.cherry_grove"),
        new BiomeOpt("minecraft:mangrove_swamp",    "gengui.biome.mangrove_swamp"),
        new BiomeOpt("minecraft:ice_spikes",        "gengui.biome.ice_spikes"),
        new BiomeOpt("minecraft:stony_shore",       "gengui.biome.stony_shore"),
        new BiomeOpt("minecraft:deep_dark",         "gengui.biome.deep_dark")
    );

    // ── State ───────────────────────────────────────────────────────────────
    private final Font   font;
    /**
     * One entry list per category, indexed by activeCategory. buildEntries must add exactly
     * NUM_CATS lists in the same order as ACCENT, ACCENT_DIM, CAT_TITLE, CAT_DESC and
     * drawCategoryIcon, since all of them are read with the same index.
     */
    private final List<List<PanelEntry>> pages = new ArrayList<>();

    /**
     * Index into pages and every per-category array; it stays within 0..NUM_CATS-1 because both
     * setters clamp or iterate within that range.
     */
    private int    activeCategory   = 0;
    /**
     * targetScroll is where the wheel asks the list to be; smoothScroll is the eased offset
     * actually drawn. maxScroll is recomputed by every renderEntries call from the page height, so
     * wheel input clamps against the previous frame's value.
     */
    private double targetScroll     = 0;
    private double smoothScroll     = 0;
    private double maxScroll        = 0;
    /**
     * Set when a click lands on a slider, so later drag events keep updating that slider; cleared
     * on release.
     */
    private SliderEntry dragSlider  = null;
    /**
     * Turns the apply button into its applied state; renderApplyBtn clears it once two seconds
     * have passed since savedTime.
     */
    private boolean saved           = false;

    // Timing
    private long  savedTime    = 0;
    /**
     * A fadeStart of 0 means no category switch has happened yet, and updateAnimations then holds
     * contentFade at full. A sidebar switch stores the click time, so content fades in over
     * FADE_MS. savedTime marks when apply was pressed.
     */
    private long  fadeStart    = 0;
    private float contentFade  = 1f;

    // Icon hover tracking — one per category
    private final float[] iconHover = new float[NUM_CATS];

    // Translation helper
    private static String t(String key) { return Component.m_237115_(key).getString(); }

    // Tooltip
    private Component tipText = null;
    /**
     * Mouse position at the moment an info icon was hovered this frame; the tooltip box is placed
     * 10 right and 12 below it. tipAlpha rises 0.15 per frame while a tooltip is set and drops
     * straight to zero when none is, so a single frame without hover hides it.
     */
    private int tipX, tipY;
    private float tipAlpha = 0;

    // ── Constructor ─────────────────────────────────────────────────────────
    public GenGuiPanel(int x, int y, int w, int h) {
        // Entries are built here, after super has stored the bounds, because contentEntryWidth
        // reads the width to pick the biome grid's column count.
        super(x, y, w, h, Component.m_237113_("GenGui"));
        this.font = Minecraft.m_91087_().f_91062_;
        buildEntries();
    }

    /** Wraps a consumer so it also auto-saves the config whenever a setting changes. */
    private Consumer<Float> as(Consumer<Float> cb) {
        // Runs the caller's setter first, so the config field already holds the new value when
        // autoSave is called. Separate float and boolean versions exist because sliders and
        // toggles hand their callbacks different types.
        return v -> { cb.accept(v); ConfigManager.autoSave(); };
    }
    private Consumer<Boolean> asb(Consumer<Boolean> cb) {
        return v -> { cb.accept(v); ConfigManager.autoSave(); };
    }

    // ── Build entries ───────────────────────────────────────────────────────
    private void buildEntries() {
        // Clearing first lets rebuild call this again without doubling the pages. Each slider and
        // toggle copies its starting value from c now, so config changes made elsewhere show in
        // their positions only after the next rebuild.
        pages.clear();
        WorldGenConfig c = WorldGenConfig.get();
        // Width is measured once here; BiomeGrid fixes its column count from it, which is why
        // reposition rebuilds.
        int cw = contentEntryWidth();

        // 0 — Biome
        List<PanelEntry> biome = new ArrayList<>();
        biome.add(new BiomeGrid(cw));
        pages.add(biome);

        // 1 — Structures
        List<PanelEntry> structs = new ArrayList<>();
        // Spacing sliders run in whole steps from 1 and show the chunks suffix. Each setter
        // truncates the float with intValue, which gives the exact whole number because update has
        // already rounded to a multiple of the step.
        structs.add(slider("gengui.s.villages", 1,80, c.villageSpacing,
            1f, true, "gengui.tip.villages",
            as(v -> c.villageSpacing = v.intValue())));
        // With chunks false and step 1, separation shows a plain number over its 1 to 40 range.
        structs.add(slider("gengui.s.village_spread", 1,40, c.villageSeparation,
            1f, false, "gengui.tip.village_spread",
            as(v -> c.villageSeparation = v.intValue())));
        structs.add(slider("gengui.s.pyramids", 1,80, c.desertPyramidSpacing,
            1f, true, "gengui.tip.pyramids",
            as(v -> c.desertPyramidSpacing = v.intValue())));
        structs.add(slider("gengui.s.jungle_temples", 1,80, c.jungleTempleSpacing,
            1f, true, "gengui.tip.jungle_temples",
            as(v -> c.jungleTempleSpacing = v.intValue())));
        structs.add(slider("gengui.s.ocean_monuments", 1,80, c.oceanMonumentSpacing,
            1f, true, "gengui.tip.ocean_monuments",
            as(v -> c.oceanMonumentSpacing = v.intValue())));
        // Mansions get twice the range of the other spacings, 1 to 160.
        structs.add(slider("gengui.s.mansions", 1,160, c.mansionSpacing,
            1f, true, "gengui.tip.mansions",
            as(v -> c.mansionSpacing = v.intValue())));
        structs.add(slider("gengui.s.outposts", 1,80, c.pillagerOutpostSpacing,
            1f, true, "gengui.tip.outposts",
            as(v -> c.pillagerOutpostSpacing = v.intValue())));
        structs.add(slider("gengui.s.ruined_portals", 1,80, c.ruinedPortalSpacing,
            1f, true, "gengui.tip.ruined_portals",
            as(v -> c.ruinedPortalSpacing = v.intValue())));
        structs.add(slider("gengui.s.shipwrecks", 1,80, c.shipwreckSpacing,
            1f, true, "gengui.tip.shipwrecks",
            as(v -> c.shipwreckSpacing = v.intValue())));
        structs.add(slider("gengui.s.igloos", 1,80, c.iglooSpacing,
            1f, true, "gengui.tip.igloos",
            as(v -> c.iglooSpacing = v.intValue())));
        structs.add(slider("gengui.s.swamp_huts", 1,80, c.swampHutSpacing,
            1f, true, "gengui.tip.swamp_huts",
            as(v -> c.swampHutSpacing = v.intValue())));
        structs.add(slider("gengui.s.ancient_cities", 1,80, c.ancientCitySpacing,
            1f, true, "gengui.tip.ancient_cities",
            as(v -> c.ancientCitySpacing = v.intValue())));
        structs.add(slider("gengui.s.trail_ruins", 1,80, c.trailRuinsSpacing,
            1f, true, "gengui.tip.trail_ruins",
            as(v -> c.trailRuinsSpacing = v.intValue())));
        pages.add(structs);

        // 2 — Ores
        List<PanelEntry> ores = new ArrayList<>();
        // Ore multipliers step by 0.1. With chunks false and a step below 1, slider picks the
        // ×%.1f format, so 2.5 shows as ×2.5; 0 is allowed at the low end.
        ores.add(slider("gengui.s.diamond", 0,10, c.diamondMultiplier,
            0.1f, false, "gengui.tip.diamond", as(v -> c.diamondMultiplier = v)));
        ores.add(slider("gengui.s.gold", 0,10, c.goldMultiplier,
            0.1f, false, "gengui.tip.gold", as(v -> c.goldMultiplier = v)));
        ores.add(slider("gengui.s.iron", 0,10, c.ironMultiplier,
            0.1f, false, "gengui.tip.iron", as(v -> c.ironMultiplier = v)));
        ores.add(slider("gengui.s.emerald", 0,10, c.emeraldMultiplier,
            0.1f, false, "gengui.tip.emerald", as(v -> c.emeraldMultiplier = v)));
        ores.add(slider("gengui.s.lapis", 0,10, c.lapisMultiplier,
            0.1f, false, "gengui.tip.lapis", as(v -> c.lapisMultiplier = v)));
        ores.add(slider("gengui.s.redstone", 0,10, c.redstoneMultiplier,
            0.1f, false, "gengui.tip.redstone", as(v -> c.redstoneMultiplier = v)));
        ores.add(slider("gengui.s.coal", 0,10, c.coalMultiplier,
            0.1f, false, "gengui.tip.coal", as(v -> c.coalMultiplier = v)));
        ores.add(slider("gengui.s.copper", 0,10, c.copperMultiplier,
            0.1f, false, "gengui.tip.copper", as(v -> c.copperMultiplier = v)));
        pages.add(ores);

        // 3 — Rules
        List<PanelEntry> rules = new ArrayList<>();
        // Toggles write straight to the matching boolean field, and asb then autosaves.
        rules.add(new Toggle("gengui.s.keep_inv", c.keepInventory,
            "gengui.tip.keep_inv", asb(v -> c.keepInventory = v)));
        rules.add(new Toggle("gengui.s.daylight", c.doDaylightCycle,
            "gengui.tip.daylight", asb(v -> c.doDaylightCycle = v)));
        rules.add(new Toggle("gengui.s.weather", c.doWeatherCycle,
            "gengui.tip.weather", asb(v -> c.doWeatherCycle = v)));
        rules.add(new Toggle("gengui.s.regen", c.naturalRegeneration,
            "gengui.tip.regen", asb(v -> c.naturalRegeneration = v)));
        rules.add(new Toggle("gengui.s.grief", c.mobGriefing,
            "gengui.tip.grief", asb(v -> c.mobGriefing = v)));
        rules.add(new Toggle("gengui.s.fire", c.doFireTick,
            "gengui.tip.fire", asb(v -> c.doFireTick = v)));
        rules.add(new Toggle("gengui.s.insomnia", c.doInsomnia,
            "gengui.tip.insomnia", asb(v -> c.doInsomnia = v)));
        rules.add(new Toggle("gengui.s.fall", c.fallDamage,
            "gengui.tip.fall", asb(v -> c.fallDamage = v)));
        rules.add(new Toggle("gengui.s.fire_damage", c.fireDamage,
            "gengui.tip.fire_damage", asb(v -> c.fireDamage = v)));
        rules.add(new Toggle("gengui.s.drowning_damage", c.drowningDamage,
            "gengui.tip.drowning_damage", asb(v -> c.drowningDamage = v)));
        rules.add(new Toggle("gengui.s.freeze_damage", c.freezeDamage,
            "gengui.tip.freeze_damage", asb(v -> c.freezeDamage = v)));
        rules.add(new Toggle("gengui.s.immediate_respawn", c.doImmediateRespawn,
            "gengui.tip.immediate_respawn", asb(v -> c.doImmediateRespawn = v)));
        rules.add(new Toggle("gengui.s.death_messages", c.showDeathMessages,
            "gengui.tip.death_messages", asb(v -> c.showDeathMessages = v)));
        rules.add(new Toggle("gengui.s.advancements", c.announceAdvancements,
            "gengui.tip.advancements", asb(v -> c.announceAdvancements = v)));
        rules.add(new Toggle("gengui.s.vines_spread", c.doVinesSpread,
            "gengui.tip.vines_spread", asb(v -> c.doVinesSpread = v)));
        rules.add(new Toggle("gengui.s.forgive_dead", c.forgiveDeadPlayers,
            "gengui.tip.forgive_dead", asb(v -> c.forgiveDeadPlayers = v)));
        // Whole-number values use step 1 and the plain format; tick speed may go down to 0.
        rules.add(slider("gengui.s.tick_speed", 0,100, c.randomTickSpeed,
            1f, false, "gengui.tip.tick_speed",
            as(v -> c.randomTickSpeed = v.intValue())));
        rules.add(slider("gengui.s.spawn_radius", 0,30, c.spawnRadius,
            1f, false, "gengui.tip.spawn_radius",
            as(v -> c.spawnRadius = v.intValue())));
        rules.add(slider("gengui.s.sleeping_pct", 0,100, c.playersSleepingPercentage,
            1f, false, "gengui.tip.sleeping_pct",
            as(v -> c.playersSleepingPercentage = v.intValue())));
        pages.add(rules);

        // 4 — Mobs
        List<PanelEntry> mobs = new ArrayList<>();
        mobs.add(new Toggle("gengui.s.mob_spawning", c.doMobSpawning,
            "gengui.tip.mob_spawning", asb(v -> c.doMobSpawning = v)));
        mobs.add(new Toggle("gengui.s.mob_loot", c.doMobLoot,
            "gengui.tip.mob_loot", asb(v -> c.doMobLoot = v)));
        mobs.add(new Toggle("gengui.s.tile_drops", c.doTileDrops,
            "gengui.tip.tile_drops", asb(v -> c.doTileDrops = v)));
        mobs.add(new Toggle("gengui.s.entity_drops", c.doEntityDrops,
            "gengui.tip.entity_drops", asb(v -> c.doEntityDrops = v)));

        mobs.add(new Toggle("gengui.s.patrol_spawning", c.doPatrolSpawning,
            "gengui.tip.patrol_spawning", asb(v -> c.doPatrolSpawning = v)));
        mobs.add(new Toggle("gengui.s.trader_spawning", c.doTraderSpawning,
            "gengui.tip.trader_spawning", asb(v -> c.doTraderSpawning = v)));
        mobs.add(new Toggle("gengui.s.disable_raids", c.disableRaids,
            "gengui.tip.disable_raids", asb(v -> c.disableRaids = v)));
        mobs.add(new Toggle("gengui.s.universal_anger", c.universalAnger,
            "gengui.tip.universal_anger", asb(v -> c.universalAnger = v)));
        mobs.add(slider("gengui.s.entity_cramming", 0,50, c.maxEntityCramming,
            1f, false, "gengui.tip.entity_cramming",
            as(v -> c.maxEntityCramming = v.intValue())));
        pages.add(mobs);

        // 5 — Start
        List<PanelEntry> start = new ArrayList<>();
        // Maps the four difficulty positions to translated names. Any other integer, which a 0 to
        // 3 slider with step 1 does not produce, falls back to its digits.
        Function<Float, String> diffFmt = val -> switch (val.intValue()) {
            case 0 -> t("gengui.diff.peaceful");
            case 1 -> t("gengui.diff.easy");
            case 2 -> t("gengui.diff.normal");
            case 3 -> t("gengui.diff.hard");
            default -> String.valueOf(val.intValue());
        };
        // Converts ticks to a clock string with tick 0 shown as 06:00, at 1000 ticks per hour and
        // minutes from the remainder. For 6500, hours are (6 + 6) % 24 = 12 and minutes 500 * 60 /
        // 1000 = 30, giving 12:30; 18000 wraps to 00:00.
        Function<Float, String> timeFmt = val -> {
            int ticks = val.intValue();
            int hrs = ((ticks / 1000) + 6) % 24;
            int mins = (ticks % 1000) * 60 / 1000;
            return String.format("%02d:%02d", hrs, mins);
        };
        // Built with SliderEntry directly instead of slider so that the custom formatter is used;
        // step 1 over 0..3 gives exactly four positions.
        start.add(new SliderEntry("gengui.s.difficulty", 0, 3, c.startDifficulty,
            1f, diffFmt, "gengui.tip.difficulty",
            as(v -> c.startDifficulty = v.intValue())));
        // Step 500 over 0..23000 gives 47 positions, each half an hour on the clock format.
        start.add(new SliderEntry("gengui.s.start_time", 0, 23000, c.startTime,
            500f, timeFmt, "gengui.tip.start_time",
            as(v -> c.startTime = v.intValue())));
        start.add(new Toggle("gengui.s.starter_kit", c.starterKit,
            "gengui.tip.starter_kit", asb(v -> c.starterKit = v)));
        start.add(slider("gengui.s.start_xp", 0, 50, c.startXpLevels,
            1f, false, "gengui.tip.start_xp",
            as(v -> c.startXpLevels = v.intValue())));
        start.add(new Toggle("gengui.s.limited_crafting", c.doLimitedCrafting,
            "gengui.tip.limited_crafting", asb(v -> c.doLimitedCrafting = v)));
        start.add(new Toggle("gengui.s.cmd_feedback", c.sendCommandFeedback,
            "gengui.tip.cmd_feedback", asb(v -> c.sendCommandFeedback = v)));
        pages.add(start);
        // 6 — Overall
        List<PanelEntry> overall = new ArrayList<>();
        // These two sliders start at 0.1 rather than 0, so dragging fully left yields 0.1.
        overall.add(slider("gengui.s.struct_density", 0.1f, 5f, c.structureDensity,
            0.1f, false, "gengui.tip.struct_density",
            as(v -> c.structureDensity = v)));
        overall.add(slider("gengui.s.ore_richness", 0.1f, 5f, c.oreDensity,
            0.1f, false, "gengui.tip.ore_richness",
            as(v -> c.oreDensity = v)));
        pages.add(overall);

        // 7 — Presets
        List<PanelEntry> presets = new ArrayList<>();
        // Built-in presets
        presets.add(new PresetButton("gengui.preset.default", true, () -> {
            // The default preset resets the config and saves it here, before rebuilding, so the
            // new entries read the reset values.
            WorldGenConfig.reset();
            ConfigManager.autoSave();
            rebuild();
        }));
        // Each built-in preset is loaded by its id, and rebuild then recreates every entry from
        // the config so sliders and toggles show the loaded values; the scroll also returns to the
        // top.
        presets.add(new PresetButton("gengui.preset.easy_life", true, () -> {
            PresetManager.loadBuiltin("easy_life");
            rebuild();
        }));
        presets.add(new PresetButton("gengui.preset.hardcore", true, () -> {
            PresetManager.loadBuiltin("hardcore_plus");
            rebuild();
        }));
        presets.add(new PresetButton("gengui.preset.speedrunner", true, () -> {
            PresetManager.loadBuiltin("speedrunner");
            rebuild();
        }));
        presets.add(new PresetButton("gengui.preset.builder", true, () -> {
            PresetManager.loadBuiltin("builder");
            rebuild();
        }));
        // User presets
        presets.add(new PresetSeparator("gengui.preset.user_header"));
        // One button per user preset, in the order PresetManager returns them. The name serves as
        // both the label and the load key, and each lambda captures its own iteration's name.
        for (String name : PresetManager.listUserPresets()) {
            presets.add(new PresetButton(name, false, () -> {
                PresetManager.loadPreset(name);
                rebuild();
            }));
        }
        // Save current as new
        presets.add(new PresetActionButton("gengui.preset.save", BTN_BG, () -> {
            // Picks the lowest unused Slot number: with Slot 1 and Slot 3 saved, the loop stops at
            // 2 and saves Slot 2. rebuild then adds the new button to the list.
            List<String> existing = PresetManager.listUserPresets();
            int slot = 1;
            while (existing.contains("Slot " + slot)) slot++;
            PresetManager.savePreset("Slot " + slot);
            rebuild();
        }));
        pages.add(presets);
    }

    // ── Helpers ─────────────────────────────────────────────────────────────
    private int contentEntryWidth() {
        // Width available to entries: the full width minus the sidebar, its 1-pixel divider, PAD
        // on both sides and the scrollbar. A 400-wide panel gives 400 - 38 - 1 - 20 - 4 = 337.
        return m_5711_() - SIDEBAR_W - 1 - (PAD * 2) - SCROLL_W;
    }

    /**
     * Chooses the value formatter from the flags. chunks takes precedence and prints the rounded
     * number with the translated chunks suffix. Otherwise a step of 1 or more prints a whole
     * number, and a smaller step prints a multiplier with one decimal.
     */
    private SliderEntry slider(String lk, float min, float max, float value,
                                float step, boolean chunks, String tip,
                                Consumer<Float> cb) {
        Function<Float, String> fmt =
            chunks ? val -> String.format("%.0f%s", val, t("gengui.suffix.chunks"))
                   : step >= 1 ? val -> String.format("%.0f", val)
                              : val -> String.format("×%.1f", val);
        return new SliderEntry(lk, min, max, value, step, fmt, tip, cb);
    }

    /**
     * Sets the new bounds and then rebuilds, since the entry width and the biome grid's column
     * count come from the width at build time; the rebuild also scrolls back to the top.
     */
    public void reposition(int x, int y, int w, int h) {
        this.m_252865_(x); this.m_253211_(y); this.m_93674_(w); this.f_93619_ = h;
        rebuild();
    }

    /**
     * Rebuilding discards all entry state, including toggle animation positions and hover easing,
     * and puts the list at the top without easing.
     */
    public void rebuild() {
        buildEntries();
        targetScroll = 0; smoothScroll = 0;
    }

    // ── Render ──────────────────────────────────────────────────────────────
    @Override
    protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
        // Skip drawing when the panel has no area.
        if (m_5711_() <= 0 || m_93694_() <= 0) return;

        // Clearing the tooltip before drawing means only an info icon hovered during this frame's
        // entry pass can set it. updateAnimations runs before any drawing so the header, entries
        // and scrollbar all use this frame's eased values.
        tipText = null;
        updateAnimations();

        int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_();
        // Everything above the bottom strip belongs to the body; the strip itself is drawn after a
        // 1-pixel divider.
        int bodyH = h - BTN_H;

        // Background
        g.m_280509_(x, y, x + w, y + h, BG);

        // ── Sidebar ────────────────────────────────────────────────────────
        renderSidebar(g, x, y, bodyH, mx, my);
        // 1-pixel divider between sidebar and content, which is why the content column starts at
        // SIDEBAR_W + 1.
        g.m_280509_(x + SIDEBAR_W, y, x + SIDEBAR_W + 1, y + bodyH, DIVIDER);

        // ── Content header ─────────────────────────────────────────────────
        int cx = x + SIDEBAR_W + 1, cw = w - SIDEBAR_W - 1;
        renderHeader(g, cx, y, cw);

        // ── Entries (scroll) ───────────────────────────────────────────────
        int ey = y + HEADER_H, eh = bodyH - HEADER_H;
        // Entries are drawn only inside the viewport rectangle given here, until the matching call
        // after renderEntries, so rows scrolled or slid partly out are cut off at the header and
        // at the button strip.
        g.m_280588_(cx, ey, cx + cw, ey + eh);
        renderEntries(g, cx + PAD, ey, cw - PAD * 2 - SCROLL_W, eh, mx, my);
        g.m_280618_();

        // The scrollbar is drawn after the entries so it uses the maxScroll they just computed.
        renderScrollbar(g, cx + cw - SCROLL_W - 1, ey, SCROLL_W, eh);

        // ── Bottom button ──────────────────────────────────────────────────
        g.m_280509_(x, y + bodyH, x + w, y + bodyH + 1, DIVIDER);
        renderApplyBtn(g, x, y + bodyH, w, BTN_H, mx, my);

        // ── Tooltip ────────────────────────────────────────────────────────
        if (tipText != null) {
            // The tooltip is drawn last so it sits above every other part; it fades in at 0.15 per
            // frame and reaches full after seven frames.
            tipAlpha = Math.min(1f, tipAlpha + 0.15f);
            renderTooltip(g, tipText, tipX, tipY, tipAlpha);
        } else {
            tipAlpha = 0;
        }
    }

    // ── Sidebar with category icons ─────────────────────────────────────────
    private void renderSidebar(GuiGraphics g, int x, int y, int h, int mx, int my) {
        // Icon rows use the same y formula as the click handler, so a layout change must be made
        // in both places.
        g.m_280509_(x, y, x + SIDEBAR_W, y + h, SIDEBAR_BG);

        for (int i = 0; i < NUM_CATS; i++) {
            int iy = y + 4 + i * (ICON_SLOT + ICON_GAP);
            int ix = x + 2;
            int iw = SIDEBAR_W - 4;
            boolean sel = (i == activeCategory);
            // The hover box covers the icon slot, inset 2 pixels from each sidebar edge.
            boolean hov = mx >= ix && mx < ix + iw && my >= iy && my < iy + ICON_SLOT;

            // Eases the hover value 18% of the way toward 1 or 0 each frame: starting from 0 with
            // the mouse held over it, it reads 0.18, then 0.33, then 0.45.
            iconHover[i] += ((hov ? 1f : 0f) - iconHover[i]) * 0.18f;

            // Selected bg + accent bar
            if (sel) {
                // The selected slot gets a light fill and a 3-pixel accent bar against the
                // sidebar's left edge. The hover fill is skipped for it, and for other slots it is
                // drawn only once the eased value passes 0.01.
                g.m_280509_(ix, iy, ix + iw, iy + ICON_SLOT, ICON_SEL_BG);
                g.m_280509_(x,  iy + 2, x + 3, iy + ICON_SLOT - 2, ACCENT[i]);
            } else if (iconHover[i] > 0.01f) {
                g.m_280509_(ix, iy, ix + iw, iy + ICON_SLOT,
                    withAlpha(ICON_HOVER_BG, (int)(24 * iconHover[i])));
            }

            // ── Vector icons (no PNG textures) ─────────────────────────────
            int iconCx = ix + iw / 2;
            int iconCy = iy + ICON_SLOT / 2;
            // Unselected icons blend from the dim text color toward the category accent as hover
            // grows, so a half-hovered icon sits midway between the two.
            int iconColor = sel ? ACCENT[i] :
                lerpColor(TEXT_DIM, ACCENT[i], iconHover[i]);
            drawCategoryIcon(g, i, iconCx, iconCy, iconColor);
        }

        // Mod logo + version at bottom of sidebar
        int logoY = y + h - 22;
        // The logo sits 22 pixels above the body bottom, centred in the sidebar: (38 - 14) / 2 =
        // 12 pixels in from the left.
        int logoSz = 14;
        int logoX = x + (SIDEBAR_W - logoSz) / 2;
        g.m_280411_(LOGO, logoX, logoY, logoSz, logoSz, 0.0F, 0.0F, 128, 128, 128, 128);
        // The text is drawn centred under the logo, one pixel below it.
        g.m_280137_(font, "2.0",
            x + SIDEBAR_W / 2, logoY + logoSz + 1, TEXT_DIM);
    }

    // ── Vector icon drawing ─────────────────────────────────────────────────
    private void drawCategoryIcon(GuiGraphics g, int cat, int cx, int cy, int color) {
        // The category index selects a shape built from filled rectangles around the slot centre;
        // an index outside 0..7 draws nothing.
        switch (cat) {
            case 0 -> drawTreeIcon(g, cx, cy, color);
            case 1 -> drawHouseIcon(g, cx, cy, color);
            case 2 -> drawGemIcon(g, cx, cy, color);
            case 3 -> drawBarsIcon(g, cx, cy, color);
            case 4 -> drawSkullIcon(g, cx, cy, color);
            case 5 -> drawFlagIcon(g, cx, cy, color);
            case 6 -> drawStarIcon(g, cx, cy, color);
            case 7 -> drawSaveIcon(g, cx, cy, color);
        }
    }

    // Biome — simple pine tree
    private void drawTreeIcon(GuiGraphics g, int cx, int cy, int c) {
        // Rectangles are given as left, top, right, bottom with exclusive right and bottom edges,
        // so cx - 1 to cx + 2 is a 3-pixel run centred on cx.
        g.m_280509_(cx - 1, cy - 6, cx + 2, cy - 4, c);      // top tip
        g.m_280509_(cx - 3, cy - 4, cx + 4, cy - 2, c);      // wide below tip
        g.m_280509_(cx - 4, cy - 2, cx + 5, cy, c);           // wider belly
        g.m_280509_(cx - 2, cy, cx + 3, cy + 1, c);           // below belly
        g.m_280509_(cx, cy + 1, cx + 1, cy + 4, 0xFF6B3A1B);  // trunk (always brown)
    }

    // Structures — house with door
    private void drawHouseIcon(GuiGraphics g, int cx, int cy, int c) {
        g.m_280509_(cx - 1, cy - 6, cx + 2, cy - 4, c);       // roof tip
        g.m_280509_(cx - 3, cy - 4, cx + 4, cy - 2, c);       // roof upper
        g.m_280509_(cx - 4, cy - 2, cx + 5, cy - 1, c);       // roof wide
        g.m_280509_(cx - 3, cy - 1, cx + 4, cy + 4, c);       // house body
        // Shading colors are derived from the icon color with lerpColor, so they follow the accent
        // and hover blend; 0.5 toward black halves each color channel.
        int dark = lerpColor(c, 0xFF000000, 0.5f);
        g.m_280509_(cx - 1, cy + 1, cx + 2, cy + 4, dark);     // door
    }

    // Ores — gem / diamond shape
    private void drawGemIcon(GuiGraphics g, int cx, int cy, int c) {
        // Simple diamond/gem from fills
        g.m_280509_(cx - 1, cy - 5, cx + 2, cy - 3, c);       // top point
        g.m_280509_(cx - 3, cy - 3, cx + 4, cy, c);            // widen
        g.m_280509_(cx - 4, cy, cx + 5, cy + 2, c);            // middle
        g.m_280509_(cx - 2, cy + 2, cx + 3, cy + 3, c);        // lower
        g.m_280509_(cx - 1, cy + 3, cx + 2, cy + 5, c);        // bottom point
        // Blending 0.4 toward white brightens a facet in the upper left.
        int bright = lerpColor(c, 0xFFFFFFFF, 0.4f);
        g.m_280509_(cx - 2, cy - 2, cx, cy, bright);            // highlight facet
    }

    // Rules — settings sliders / bars
    private void drawBarsIcon(GuiGraphics g, int cx, int cy, int c) {
        // Three horizontal slider bars with different fill positions
        g.m_280509_(cx - 4, cy - 4, cx + 5, cy - 2, c);        // bar 1
        g.m_280509_(cx - 4, cy - 1, cx + 5, cy + 1, c);        // bar 2
        g.m_280509_(cx - 4, cy + 2, cx + 5, cy + 4, c);        // bar 3
        // Slider knobs (brighter squares)
        int dot = lerpColor(c, 0xFFFFFFFF, 0.6f);
        g.m_280509_(cx - 2, cy - 4, cx, cy - 2, dot);
        g.m_280509_(cx + 2, cy - 1, cx + 4, cy + 1, dot);
        g.m_280509_(cx - 1, cy + 2, cx + 1, cy + 4, dot);
    }

    // Mobs — skull / danger
    private void drawSkullIcon(GuiGraphics g, int cx, int cy, int c) {
        g.m_280509_(cx - 3, cy - 5, cx + 4, cy - 3, c);        // top
        g.m_280509_(cx - 4, cy - 3, cx + 5, cy + 1, c);         // brow
        g.m_280509_(cx - 3, cy + 1, cx + 4, cy + 3, c);         // jaw
        // Eyes and nose are drawn as 60% darker rectangles over the filled head.
        int dark = lerpColor(c, 0xFF000000, 0.6f);
        g.m_280509_(cx - 3, cy - 2, cx - 1, cy, dark);           // left eye
        g.m_280509_(cx + 1, cy - 2, cx + 3, cy, dark);           // right eye
        g.m_280509_(cx - 1, cy + 1, cx + 1, cy + 2, dark);       // nose
    }

    // Start — flag / beacon
    private void drawFlagIcon(GuiGraphics g, int cx, int cy, int c) {
        // Pole
        g.m_280509_(cx - 3, cy - 5, cx - 2, cy + 5, 0xFF888888);
        // Flag
        g.m_280509_(cx - 2, cy - 5, cx + 5, cy - 1, c);
        // The pole keeps a fixed grey, while the flag and its inner highlight follow the icon
        // color.
        int bright = lerpColor(c, 0xFFFFFFFF, 0.3f);
        g.m_280509_(cx, cy - 4, cx + 3, cy - 2, bright);
    }

    // Overall — star / sparkle
    private void drawStarIcon(GuiGraphics g, int cx, int cy, int c) {
        // Simple 4-point star
        g.m_280509_(cx - 1, cy - 5, cx + 2, cy + 6, c);       // vertical
        g.m_280509_(cx - 5, cy - 1, cx + 6, cy + 2, c);       // horizontal
        // Vertical and horizontal bars plus a centre block form the star; four darker squares are
        // drawn over the block.
        g.m_280509_(cx - 3, cy - 3, cx + 4, cy + 4, c);        // centre block
        int dark = lerpColor(c, 0xFF000000, 0.25f);
        g.m_280509_(cx - 2, cy - 2, cx, cy, dark);
        g.m_280509_(cx + 1, cy - 2, cx + 3, cy, dark);
        g.m_280509_(cx - 2, cy + 1, cx, cy + 3, dark);
        g.m_280509_(cx + 1, cy + 1, cx + 3, cy + 3, dark);
    }

    // Presets — floppy disk / save
    private void drawSaveIcon(GuiGraphics g, int cx, int cy, int c) {
        // Disk body
        g.m_280509_(cx - 4, cy - 5, cx + 5, cy + 5, c);
        // Shutter (metal slot at top)
        int bright = lerpColor(c, 0xFFFFFFFF, 0.3f);
        // The light shutter sits in the upper half and the darker label area in the lower half,
        // with a one-pixel notch of the base color drawn over the label.
        g.m_280509_(cx - 2, cy - 4, cx + 3, cy - 1, bright);
        // Label area
        int dark = lerpColor(c, 0xFF000000, 0.4f);
        g.m_280509_(cx - 2, cy + 1, cx + 3, cy + 4, dark);
        // Notch
        g.m_280509_(cx, cy + 1, cx + 1, cy + 4, c);
    }

    // ── Header ──────────────────────────────────────────────────────────────
    private void renderHeader(GuiGraphics g, int x, int y, int w) {
        // Every color here has its alpha scaled by contentFade, so right after a category switch
        // the header starts transparent and reaches full strength FADE_MS later.
        int accent = ACCENT[activeCategory];
        int fadeAlpha = (int)(255 * contentFade);

        // Themed header bg with accent tint
        int headerBg = withAlpha(ACCENT_DIM[activeCategory], (int)(48 * contentFade));
        // The dimmed accent is drawn at an alpha of at most 48, giving only a faint tint.
        g.m_280509_(x, y, x + w, y + HEADER_H, headerBg);

        // Title + subtitle with fade + slight slide-up on switch
        int titleColor = withAlpha(accent, fadeAlpha);
        int descColor  = withAlpha(TEXT_DIM, fadeAlpha);
        // Text starts 6 pixels low and rises to its rest position as contentFade reaches 1.
        int slideOffset = (int)((1f - contentFade) * 6);
        g.m_280056_(font, t(CAT_TITLE[activeCategory]),
            x + PAD, y + 4 + slideOffset, titleColor, false);
        g.m_280056_(font, t(CAT_DESC[activeCategory]),
            x + PAD, y + 4 + 12 + slideOffset, descColor, false);

        // The underline spans the header width minus PAD on each side, on the header's last pixel
        // row.
        g.m_280509_(x + PAD, y + HEADER_H - 1, x + w - PAD, y + HEADER_H,
            withAlpha(HEADER_LINE, fadeAlpha));
    }

    /**
     * Title and description keys indexed by category, in the same order as ACCENT; t translates
     * them on every frame.
     */
    private static final String[] CAT_TITLE = {
        "gengui.cat.biome", "gengui.cat.structures", "gengui.cat.ores", "gengui.cat.rules",
        "gengui.cat.mobs", "gengui.cat.start", "gengui.cat.overall", "gengui.cat.presets"
    };
    private static final String[] CAT_DESC = {
        "gengui.cat.biome.desc", "gengui.cat.structures.desc", "gengui.cat.ores.desc",
        "gengui.cat.rules.desc", "gengui.cat.mobs.desc", "gengui.cat.start.desc",
        "gengui.cat.overall.desc", "gengui.cat.presets.desc"
    };

    // ── Entries ──────────────────────────────────────────────────────────────
    private void renderEntries(GuiGraphics g, int x, int y,
                                int w, int h, int mx, int my) {
        // Rows are laid out top to bottom starting 4 pixels below the viewport, moved up by the
        // eased scroll and down by up to 8 pixels while the content fades in.
        List<PanelEntry> page = pages.get(activeCategory);
        int accent = ACCENT[activeCategory];
        int slideOffset = (int)((1f - contentFade) * 8);

        int ey = y + 4 - (int) smoothScroll + slideOffset, totalH = 0;
        for (PanelEntry e : page) {
            // Only rows within 10 pixels of the viewport are drawn; the rest are skipped but still
            // advance ey, so the layout does not change.
            if (ey + e.h() > y - 10 && ey < y + h + 10)
                e.render(g, x, ey, w, mx, my, accent, contentFade);
            ey += e.h() + ENTRY_GAP;
            // totalH includes the gap after the last entry. Thirteen 18-pixel sliders give 13 * 23
            // = 299; with a 200-pixel viewport, maxScroll is 299 - 200 + 8 = 107, and a page
            // shorter than the viewport gives 0.
            totalH += e.h() + ENTRY_GAP;
        }
        maxScroll = Math.max(0, totalH - h + 8);
        // Clamps the target whenever maxScroll changes, such as on a shorter page or after a
        // rebuild, so easing never heads past the end of the list.
        targetScroll = Math.max(0, Math.min(maxScroll, targetScroll));
    }

    // ── Scrollbar ────────────────────────────────────────────────────────────
    private void renderScrollbar(GuiGraphics g, int x, int y, int w, int h) {
        // Draws no track or thumb when the page fits.
        if (maxScroll <= 0) return;
        g.m_280509_(x, y, x + w, y + h, SCR_BG);
        // Thumb height is the viewport's share of viewport plus overflow, at least 14 pixels: 200
        // * 200 / (200 + 107) = 130. Its top moves through the remaining 70 pixels in proportion
        // to smoothScroll / maxScroll, and Math.max keeps the divisor at least 1.
        int th = Math.max(14, (int)((double) h * h / (h + maxScroll)));
        int ty = y + (int)((h - th) * (smoothScroll / Math.max(1, maxScroll)));
        g.m_280509_(x, ty, x + w, ty + th, SCR_THUMB);
    }

    // ── Apply Button ────────────────────────────────────────────────────────
    private void renderApplyBtn(GuiGraphics g, int x, int y,
                                 int w, int h, int mx, int my) {
        // The button is at most 200 wide and centred in the strip. The click handler repeats this
        // geometry with the strip's top at y + bodyH, so the two must stay in step.
        int bw = Math.min(w - PAD * 2, 200), bH = 20;
        int bx = x + (w - bw) / 2, bY = y + (h - bH) / 2;
        boolean hov = mx >= bx && mx < bx + bw && my >= bY && my < bY + bH;
        // The applied state lasts 2000 ms after onSave; once that has passed, saved is cleared
        // here during drawing.
        boolean show = saved && (System.currentTimeMillis() - savedTime) < 2000;
        if (!show) saved = false;

        // Subtle pulse glow
        long now = System.currentTimeMillis();
        // pulse swings between 0.92 and 1.08, one full cycle taking about 2.1 seconds.
        float pulse = (float)(Math.sin(now * 0.003) * 0.08 + 1.0);
        int bg = show ? BTN_ACTIVE : hov ? BTN_HOVER : BTN_BG;

        // Apply brightness pulse
        if (!show && !hov) {
            // The idle button blends from its base toward a 5% brighter version by pulse, which
            // can go slightly past 1, so it moves between about 4.6% and 5.4% of the way to white.
            // Hover and applied states are drawn without the pulse.
            bg = lerpColor(bg, lerpColor(bg, 0xFFFFFFFF, 0.05f), pulse);
        }

        // Background
        g.m_280509_(bx, bY, bx + bw, bY + bH, bg);
        // Top highlight line
        g.m_280509_(bx, bY, bx + bw, bY + 1, 0xFF339966);
        // Bottom shadow
        g.m_280509_(bx, bY + bH - 1, bx + bw, bY + bH, lerpColor(bg, 0xFF000000, 0.3f));

        g.m_280137_(font,
            t(show ? "gengui.btn.applied" : "gengui.btn.apply"),
            bx + bw / 2, bY + (bH - 8) / 2, 0xFFFFFFFF);
    }

    // ── Tooltip ─────────────────────────────────────────────────────────────
    private void renderTooltip(GuiGraphics g, Component text,
                                int nearX, int nearY, float alpha) {
        // Fully faded tooltips are skipped; tipAlpha is already 0.15 on the first frame, so this
        // only stops values near zero.
        if (alpha < 0.05f) return;

        // Text is wrapped to 184 pixels and each line takes 10, so three lines give a 29-pixel
        // text block in a box 39 tall; the box width is the widest line plus 16.
        List<FormattedCharSequence> lines = font.m_92923_(text, 184);
        int tw = 0;
        for (var line : lines) tw = Math.max(tw, font.m_92724_(line));
        int th = lines.size() * 10 - 1;
        int w = tw + 16, h = th + 10;
        // The box starts 10 right and 12 below the mouse and is then pulled back inside the window
        // size read below, keeping a 4-pixel margin. The left and top checks come last, so they
        // win when the box is wider or taller than the window.
        int tx = nearX + 10, ty = nearY + 12;

        int sw = Minecraft.m_91087_().m_91268_().m_85445_();
        int sh = Minecraft.m_91087_().m_91268_().m_85446_();
        if (tx + w > sw) tx = sw - w - 4;
        if (ty + h > sh) ty = sh - h - 4;
        if (tx < 4) tx = 4; if (ty < 4) ty = 4;

        // a scales the border and text alpha; the background uses 240 * alpha instead, so even at
        // full fade it stays slightly translucent.
        int a = (int)(alpha * 255);

        // Background with alpha fade
        g.m_280509_(tx, ty, tx + w, ty + h,
            withAlpha(TIP_BG, (int)(240 * alpha)));

        // Border
        g.m_280509_(tx, ty, tx + w, ty + 1, withAlpha(TIP_BORDER, a));
        g.m_280509_(tx, ty + h - 1, tx + w, ty + h, withAlpha(TIP_BORDER, a));
        g.m_280509_(tx, ty, tx + 1, ty + h, withAlpha(TIP_BORDER, a));
        g.m_280509_(tx + w - 1, ty, tx + w, ty + h, withAlpha(TIP_BORDER, a));

        // Text lines
        for (int i = 0; i < lines.size(); i++)
            g.m_280649_(font, lines.get(i), tx + 8, ty + 5 + i * 10,
                withAlpha(TIP_TEXT, a), false);
    }

    // ── Animation ticker ───────────────────────────────────────────────────
    private void updateAnimations() {
        // Scroll eases a quarter of the remaining distance each frame and snaps once within half a
        // pixel, so a jump of 100 reaches 75 after one frame and lands after about 19 frames.
        smoothScroll += (targetScroll - smoothScroll) * 0.25;
        if (Math.abs(smoothScroll - targetScroll) < 0.5) smoothScroll = targetScroll;

        long elapsed = System.currentTimeMillis() - fadeStart;
        // Linear progress is elapsed / FADE_MS capped at 1; smoothstep t * t * (3 - 2t) then eases
        // both ends. At 75 ms, the value is 0.5 both before and after; at 37.5 ms, 0.25 becomes
        // 0.156.
        contentFade = fadeStart == 0 ? 1f : Math.min(1f, (float) elapsed / FADE_MS);
        // Smoothstep easing
        contentFade = contentFade * contentFade * (3f - 2f * contentFade);
    }

    // ── Color helpers ──────────────────────────────────────────────────────
    private static float lerp(float a, float b, float t) { return a + (b - a) * t; }
    /**
     * Blends each ARGB channel separately and truncates to an integer; t = 0 returns c1's channels
     * and t = 1 returns c2's. Halfway from 0xFF000000 to 0xFFFFFFFF gives 127 per color channel,
     * because 127.5 truncates.
     */
    private static int lerpColor(int c1, int c2, float t) {
        int a1 = (c1 >> 24) & 0xFF, r1 = (c1 >> 16) & 0xFF, g1 = (c1 >> 8) & 0xFF, b1 = c1 & 0xFF;
        int a2 = (c2 >> 24) & 0xFF, r2 = (c2 >> 16) & 0xFF, g2 = (c2 >> 8) & 0xFF, b2 = c2 & 0xFF;
        return (int)lerp(a1,a2,t) << 24 | (int)lerp(r1,r2,t) << 16
             | (int)lerp(g1,g2,t) << 8  | (int)lerp(b1,b2,t);
    }
    /**
     * Replaces the alpha byte of color with alpha clamped to 0..255 and keeps the RGB, so 300
     * becomes 255 and -5 becomes 0.
     */
    private static int withAlpha(int color, int alpha) {
        return (Math.min(255, Math.max(0, alpha)) << 24) | (color & 0x00FFFFFF);
    }

    // ── Shared info icon hit-test ──────────────────────────────────────────
    // Renders the "ℹ" marker at label end and sets the global tooltip slot
    // if hovered. Returns true when hovered.
    // Both sliders and toggles use this so you can only trigger the tooltip
    // by hovering the tiny icon, not anywhere on the row.
    private boolean showInfoIcon(GuiGraphics g, int lx, int ly, int labelW,
                                 int rowH, int mx, int my, String tipKey, float fade) {
        // The icon is drawn at 65% scale, 3 pixels past the label's measured width. Its hover box
        // is the scaled glyph width plus 4, widened by another 2 on each side, and 10 pixels tall
        // from the row top.
        String icon = "ℹ";
        float scale = 0.65f;
        int iw = (int)(font.m_92895_(icon) * scale) + 4;
        int ih = 10;
        int ix = lx + labelW + 3;
        int iy = ly;
        boolean hov = mx >= ix - 2 && mx < ix + iw + 2
                   && my >= iy && my < iy + ih;
        // The pose is saved, moved to the icon position and scaled, then restored right after, so
        // only this glyph is shrunk and later drawing is unaffected.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(ix, iy + 2, 0.0F);
        g.m_280168_().m_85841_(scale, scale, 1f);
        g.m_280056_(font, icon, 0, 0,
            withAlpha(hov ? 0xFF88CCFF : 0xA0779999, (int)(fade * 220)), false);
        g.m_280168_().m_85849_();
        // Hovering stores the tooltip key and mouse position for this frame, and the render pass
        // draws the tooltip after all other parts. If several icons are under the mouse, the last
        // one drawn wins.
        if (hov) { tipText = Component.m_237115_(tipKey); tipX = mx; tipY = my; }
        return hov;
    }

    // ── Mouse input ─────────────────────────────────────────────────────────
    @Override
    public boolean m_6375_(double mx, double my, int b) {
        // A press outside the bounds is left for other widgets. Inside them, every path returns
        // true, so clicks on empty space are still consumed. Regions are tested in order: sidebar,
        // bottom strip, then entry rows.
        if (!m_5953_(mx, my)) return false;
        int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_();
        int bodyH = h - BTN_H;

        // Sidebar icons
        if (mx < x + SIDEBAR_W && my < y + bodyH) {
            for (int i = 0; i < NUM_CATS; i++) {
                int iy = y + 4 + i * (ICON_SLOT + ICON_GAP);
                if (my >= iy && my < iy + ICON_SLOT) {
                    // Switching category resets the scroll without easing and starts the content
                    // fade. The click sound's pitch rises by 0.03 per index, so category 7 plays
                    // at 1.21. Clicking the active category changes nothing but is still consumed.
                    if (i != activeCategory) {
                        activeCategory = i; targetScroll = 0; smoothScroll = 0;
                        fadeStart = System.currentTimeMillis();
                        Minecraft.m_91087_().m_91106_()
                            .m_120367_(SimpleSoundInstance
                                .m_263171_(SoundEvents.f_12490_, 1.0F + i * 0.03f));
                    }
                    return true;
                }
            }
            return true;
        }

        // Apply button
        if (my >= y + bodyH) {
            // Recomputes the button rectangle the same way renderApplyBtn does, with the strip's
            // top at y + bodyH. A 240-tall, 400-wide panel puts it at x + 100 to x + 300 and 216
            // to 236 below y.
            int bw = Math.min(w - PAD * 2, 200), bH = 20;
            int bx = x + (w - bw) / 2, bY = y + bodyH + (BTN_H - bH) / 2;
            if (mx >= bx && mx < bx + bw && my >= bY && my < bY + bH) {
                onSave(); return true;
            }
            return true;
        }

        // Entries
        int cx = x + SIDEBAR_W + 1 + PAD;
        // Entry rows are walked with the same start as renderEntries, 4 pixels below the header
        // minus the eased scroll, and the same per-entry step. A row is clickable only if it
        // overlaps the viewport and contains the mouse's y.
        int cy = y + HEADER_H, cw = contentEntryWidth(), ch = bodyH - HEADER_H;
        if (mx >= x + SIDEBAR_W + 1 && my >= cy && my < cy + ch) {
            List<PanelEntry> page = pages.get(activeCategory);
            int ey = cy + 4 - (int) smoothScroll;
            for (PanelEntry e : page) {
                boolean visible = ey + e.h() > cy && ey < cy + ch;
                if (visible && my >= ey && my < ey + e.h()) {
                    // The first entry whose click reports handled ends the search, and a handled
                    // slider becomes the drag target. Clicks that rebuild the pages put new lists
                    // into pages but leave the list this loop walks untouched, and the method
                    // returns right away.
                    if (e.click(mx, my, cx, ey, cw, b)) {
                        if (e instanceof SliderEntry s) dragSlider = s;
                        return true;
                    }
                }
                ey += e.h() + ENTRY_GAP;
            }
        }
        return true;
    }

    @Override
    public boolean m_7979_(double mx, double my, int b, double dx, double dy) {
        // Drags take effect only after a click has grabbed a slider. The slider's track is
        // recomputed from the current entry column, so the value follows the mouse x even outside
        // the panel, clamped to the track ends by update.
        if (dragSlider != null) {
            int cx = m_252754_() + SIDEBAR_W + 1 + PAD;
            int cw = contentEntryWidth();
            dragSlider.drag(mx, cx, cw); return true;
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mx, double my, int b) {
        // Releasing the mouse ends a drag; a release with no drag in progress is not handled.
        if (dragSlider != null) { dragSlider = null; return true; }
        return false;
    }

    @Override
    public boolean m_6050_(double mx, double my, double d) {
        if (m_5953_(mx, my) && mx > m_252754_() + SIDEBAR_W) {
            // Works only over the content side of the panel. Each wheel unit moves the target 18
            // pixels, upward for positive d, clamped to 0..maxScroll; updateAnimations then eases
            // toward it.
            targetScroll = Math.max(0, Math.min(maxScroll, targetScroll - d * 18)); return true;
        }
        return false;
    }

    @Override
    public boolean m_5953_(double mx, double my) {
        // Half-open bounds: the left and top edges count as inside, while the right and bottom
        // edges do not.
        return mx >= m_252754_() && mx < m_252754_() + m_5711_()
            && my >= m_252907_() && my < m_252907_() + m_93694_();
    }

    public int getActiveCategory() { return activeCategory; }
    /**
     * Out-of-range indexes are clamped to 0..7, so -1 selects the first category and 9 the last.
     * The scroll resets, but unlike a sidebar click no fade or sound is started.
     */
    public void setActiveCategory(int cat) {
        activeCategory = Math.max(0, Math.min(NUM_CATS - 1, cat));
        targetScroll = 0; smoothScroll = 0;
    }

    private void onSave() {
        // Apply sets the needs flags from the current config: a spawn biome other than plains asks
        // for a teleport, gamerules are always flagged, and the kit and XP flags follow starterKit
        // and a positive startXpLevels. It then starts the two-second applied label and saves.
        WorldGenConfig c = WorldGenConfig.get();
        c.settingsApplied             = true;
        c.needsSpawnBiomeTeleport     = !c.spawnBiome.equals("minecraft:plains");
        c.needsGamerules              = true; // Always apply gamerules
        c.needsStarterKit             = c.starterKit;
        c.needsStartXp                = c.startXpLevels > 0;
        saved = true; savedTime = System.currentTimeMillis();
        ConfigManager.autoSave();
        Minecraft.m_91087_().m_91106_()
            .m_120367_(SimpleSoundInstance
                .m_263171_(SoundEvents.f_12490_, 1f));
    }

    @Override
    protected void m_168797_(NarrationElementOutput o) {
        // Narration reports only a fixed title for the whole panel.
        o.m_169146_(NarratedElementType.TITLE,
            Component.m_237113_("GenGui Settings"));
    }

    // ── Entry types ─────────────────────────────────────────────────────────
    private abstract static class PanelEntry {
        /**
         * Each entry reports a fixed height that both the layout loop and the click loop use,
         * draws itself at a given position and width with the page accent and fade, and ignores
         * clicks by default. click receives the entry's left x, top y and width as the caller
         * computed them.
         */
        abstract int h();
        abstract void render(GuiGraphics g, int x, int y, int w, int mx, int my, int accent, float fade);
        boolean click(double mx, double my, int ex, int ey, int w, int b) { return false; }
    }

    private class BiomeGrid extends PanelEntry {
        static final int BH = 18, GAP = 3;
        final int cols;
        /**
         * The column count is fixed at build time: more than 280 pixels gives three columns,
         * otherwise two. h() rounds rows up: 20 biomes in 3 columns need 7 rows, so 7 * 21 - 3 =
         * 144 pixels, while 2 columns need 10 rows and 207 pixels.
         */
        BiomeGrid(int cw) { cols = cw > 280 ? 3 : 2; }
        @Override int h() { return ((BIOMES.size() + cols - 1) / cols) * (BH + GAP) - GAP; }

        @Override
        void render(GuiGraphics g, int x, int y, int w, int mx, int my, int accent, float fade) {
            // Buttons share the row width left after the gaps: at w = 337 with three columns, each
            // is (337 - 6) / 3 = 110 wide.
            int bw = (w - (cols - 1) * GAP) / cols;
            WorldGenConfig c = WorldGenConfig.get();
            for (int i = 0; i < BIOMES.size(); i++) {
                int col = i % cols, row = i / cols;
                int bx = x + col * (bw + GAP), by = y + row * (BH + GAP);
                BiomeOpt b = BIOMES.get(i);
                // Selection is read live from the config each frame, so a new spawn biome shows
                // immediately without a rebuild.
                boolean sel = c.spawnBiome.equals(b.id);
                boolean hov = mx >= bx && mx < bx + bw && my >= by && my < by + BH;

                int bgColor = sel ? lerpColor(ACCENT_DIM[0], accent, 0.3f) : hov ? 0xFF1E2C3A : 0xFF15191A;
                // The chosen color's own alpha, 0xFF for all three choices here, is scaled by
                // fade.
                g.m_280509_(bx, by, bx + bw, by + BH, withAlpha(bgColor, (int)((bgColor >> 24 & 0xFF) * fade)));

                if (sel) {
                    int bc = withAlpha(accent, (int)(0xFF * fade));
                    g.m_280509_(bx, by, bx + bw, by + 1, bc);
                    g.m_280509_(bx, by + BH - 1, bx + bw, by + BH, bc);
                    g.m_280509_(bx, by, bx + 1, by + BH, bc);
                    g.m_280509_(bx + bw - 1, by, bx + bw, by + BH, bc);
                }
                String nm = t(b.key);
                // Names are centred by measured width; a name wider than its button gets a
                // negative offset and spills past both sides.
                g.m_280056_(font, nm, bx + (bw - font.m_92895_(nm)) / 2, by + 5,
                    withAlpha(sel ? 0xFFFFFFFF : TEXT, (int)(0xFF * fade)), false);
            }
        }

        @Override
        boolean click(double mx, double my, int ex, int ey, int w, int b) {
            // Uses the same cell geometry as render, with the entry origin passed by the caller;
            // clicks in the gaps between cells match no biome and return false.
            int bw = (w - (cols - 1) * GAP) / cols;
            for (int i = 0; i < BIOMES.size(); i++) {
                int col = i % cols, row = i / cols;
                int bx = ex + col * (bw + GAP), by = ey + row * (BH + GAP);
                if (mx >= bx && mx < bx + bw && my >= by && my < by + BH) {
                    // Writes the biome id directly to the config and saves; no callback is
                    // involved.
                    WorldGenConfig.get().spawnBiome = BIOMES.get(i).id;
                    ConfigManager.autoSave();
                    Minecraft.m_91087_().m_91106_()
                        .m_120367_(SimpleSoundInstance
                            .m_263171_(SoundEvents.f_12490_, 1f));
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Horizontal slider whose row is split into a label area of 36% of the width, a track, and a
     * value area of 14% at the right. val keeps the current value until the page is rebuilt, and
     * cb receives every change.
     */
    private class SliderEntry extends PanelEntry {
        final String lk; final float min, max, step;
        final String tip;
        float val;
        final Function<Float, String> fmt;
        final Consumer<Float> cb;

        SliderEntry(String lk, float min, float max, float value, float step,
                    Function<Float, String> f, String tip,
                    Consumer<Float> cb) {
            this.lk = lk; this.min = min; this.max = max; val = value; this.step = step; fmt = f; this.tip = tip; this.cb = cb;
        }

        @Override int h() { return 18; }

        @Override
        void render(GuiGraphics g, int x, int y, int w, int mx, int my, int accent, float fade) {
            String label = t(lk);
            // At w = 337, lw = 121 and vw = 47, so the track starts 125 pixels in and is 337 - 121
            // - 47 - 8 = 161 wide; click and drag compute the same numbers.
            int lw = (int)(w * 0.36f), vw = (int)(w * 0.14f);
            int sx = x + lw + 4, sw = w - lw - vw - 8;
            int sy = y + 7, sh = 4;

            g.m_280056_(font, label, x, y + 5, withAlpha(TEXT, (int)(0xFF * fade)), false);
            // Info icon at label end + global tooltip (shared with toggles)
            if (tip != null) {
                showInfoIcon(g, x, y, font.m_92895_(label), h(), mx, my, tip, fade);
            }

            g.m_280509_(sx, sy, sx + sw, sy + sh, withAlpha(SL_BG, (int)(0xFF * fade)));
            // n is the value's position along the track from 0 to 1. A value of 4.4 on 0..10 gives
            // 0.44, which is a 70-pixel fill on a 161-pixel track; the 5-pixel handle is drawn
            // starting 2 pixels left of the fill end.
            float n = (val - min) / (max - min);
            g.m_280509_(sx, sy, sx + (int)(sw * n), sy + sh, withAlpha(accent, (int)(220 * fade)));

            int hx = sx + (int)(sw * n) - 2;
            g.m_280509_(hx, y + 3, hx + 5, y + 15, withAlpha(SL_HANDLE, (int)(0xFF * fade)));

            String vt = fmt.apply(val);
            // The formatted value is right-aligned to the end of the row.
            g.m_280056_(font, vt, x + w - font.m_92895_(vt), y + 5,
                withAlpha(lerpColor(accent, 0xFFFFFFFF, 0.3f), (int)(0xFF * fade)), false);
        }

        @Override
        boolean click(double mx, double my, int ex, int ey, int w, int b) {
            int lw = (int)(w * 0.36f), vw = (int)(w * 0.14f);
            int sx = ex + lw + 4, sw = w - lw - vw - 8;
            // Accepts clicks up to 4 pixels beyond either end of the track; clicks on the label or
            // value area return false, so no drag starts.
            if (mx >= sx - 4 && mx <= sx + sw + 4) { update(mx, sx, sw); return true; }
            return false;
        }

        void drag(double mx, int ex, int w) {
            int lw = (int)(w * 0.36f), vw = (int)(w * 0.14f);
            int sx = ex + lw + 4, sw = w - lw - vw - 8;
            update(mx, sx, sw);
        }

        void update(double mx, int sx, int sw) {
            // Maps mouse x to 0..1 along the track, clamped, then snaps to the nearest multiple of
            // step and clamps again. On 0..10 with step 0.1, n = 0.437 gives 4.37 / 0.1 = 43.7,
            // rounded to 44, so 4.4; on the start-time slider, n = 0.51 gives 11730 / 500 = 23.46,
            // so 11500. The callback runs on every update, including each drag event.
            float n = (float)Math.max(0, Math.min(1, (mx - sx) / sw));
            val = Math.round((min + n * (max - min)) / step) * step;
            val = Math.max(min, Math.min(max, val));
            cb.accept(val);
        }
    }

    /**
     * Switch row with its label on the left and a 28 by 12 track at the right. val is the switch
     * state; animPos eases toward 1 for on and 0 for off and drives the track, border and knob
     * colors as well as the knob position.
     */
    private class Toggle extends PanelEntry {
        final String lk;
        final String tip;
        boolean val;
        float animPos; // toggle animation position
        final Consumer<Boolean> cb;

        static final int TW = 28, TH = 12;

        Toggle(String lk, boolean v, String tip, Consumer<Boolean> cb) {
            this.lk = lk; this.val = v; this.tip = tip; this.cb = cb;
            // Starting animPos at the current state prevents a slide animation on the first frame
            // after a build.
            this.animPos = v ? 1f : 0f;
        }

        @Override int h() { return 18; }

        @Override
        void render(GuiGraphics g, int x, int y, int w, int mx, int my, int accent, float fade) {
            // Animate toggle knob
            float target = val ? 1f : 0f;
            // Eases 18% of the remaining gap per frame and snaps once within 0.01.
            animPos += (target - animPos) * 0.18f;
            if (Math.abs(animPos - target) < 0.01f) animPos = target;

            String label = t(lk);
            g.m_280056_(font, label, x, y + 5, withAlpha(TEXT, (int)(0xFF * fade)), false);
            // Info icon at label end + global tooltip (shared with sliders)
            if (tip != null) {
                showInfoIcon(g, x, y, font.m_92895_(label), h(), mx, my, tip, fade);
            }

            int tx = x + w - TW, ty = y + 3;
            // Track background
            int trackColor = lerpColor(TOG_OFF, accent, animPos);
            g.m_280509_(tx, ty, tx + TW, ty + TH, withAlpha(trackColor, (int)(0xFF * fade)));
            // Track border
            int borderColor = lerpColor(0xFF555566, accent, animPos);
            g.m_280509_(tx, ty, tx + TW, ty + 1, withAlpha(borderColor, (int)(0xFF * fade)));
            g.m_280509_(tx, ty + TH - 1, tx + TW, ty + TH, withAlpha(borderColor, (int)(0xFF * fade)));
            g.m_280509_(tx, ty, tx + 1, ty + TH, withAlpha(borderColor, (int)(0xFF * fade)));
            g.m_280509_(tx + TW - 1, ty, tx + TW, ty + TH, withAlpha(borderColor, (int)(0xFF * fade)));
            // Knob
            int ks = TH - 2;
            // The 10-pixel knob slides from 1 pixel inside the left edge to tx + 17, the last
            // position that leaves 1 pixel free on the right.
            int kx = (int) lerp(tx + 1, tx + TW - ks - 1, animPos);
            int knobColor = lerpColor(TOG_KNOB_OFF, lerpColor(accent, 0xFFFFFFFF, 0.3f), animPos);
            g.m_280509_(kx, ty + 1, kx + ks, ty + 1 + ks, withAlpha(knobColor, (int)(0xFF * fade)));
        }

        @Override
        boolean click(double mx, double my, int ex, int ey, int w, int b) {
            // A click anywhere on the row flips the switch, not just a click on the track; the
            // sound's pitch is 1.2 when turning on and 0.8 when turning off.
            val = !val; cb.accept(val);
            Minecraft.m_91087_().m_91106_()
                .m_120367_(SimpleSoundInstance
                    .m_263171_(SoundEvents.f_12490_, val ? 1.2F : 0.8F));
            return true;
        }
    }

    // ── Preset Button ──────────────────────────────────────────────────────
    private class PresetButton extends PanelEntry {
        /**
         * Built-in buttons treat name as a translation key and get an accent stripe; user buttons
         * show the name as given, with a delete mark at the right.
         */
        final String name;
        final boolean builtin;
        final Runnable action;
        float hoverAnim = 0f;
        PresetButton(String name, boolean builtin, Runnable action) {
            this.name = name; this.builtin = builtin; this.action = action;
        }
        @Override int h() { return 22; }
        @Override
        void render(GuiGraphics g, int x, int y, int w, int mx, int my, int accent, float fade) {
            boolean hov = mx >= x && mx < x + w && my >= y && my < y + h();
            // Hover eases 20% per frame between two fixed background colors.
            hoverAnim += ((hov ? 1f : 0f) - hoverAnim) * 0.2f;
            int bg = lerpColor(0xFF151520, 0xFF1E2830, hoverAnim);
            g.m_280509_(x, y, x + w, y + h(), withAlpha(bg, (int)((bg >> 24 & 0xFF) * fade)));
            // Accent border on built-in
            if (builtin) {
                int bc = withAlpha(lerpColor(accent, 0xFFFFFFFF, 0.2f), (int)(0x50 * fade));
                g.m_280509_(x, y, x + 2, y + h(), bc);
            }
            // Label
            String label = builtin ? t(name) : name;
            int textColor = withAlpha(lerpColor(TEXT, 0xFFFFFFFF, hoverAnim * 0.3f), (int)(0xFF * fade));
            g.m_280056_(font, label, x + 6, y + 7, textColor, false);
            // Delete indicator for user presets
            if (!builtin) {
                String del = "\u2716";
                int dw = font.m_92895_(del);
                int dx = x + w - dw - 4;
                // The delete mark's hover box matches the one click tests, 2 pixels wider than the
                // glyph on each side.
                boolean hovDel = mx >= dx - 2 && mx < dx + dw + 2 && my >= y && my < y + h();
                g.m_280056_(font, del, dx, y + 7,
                    withAlpha(hovDel ? 0xFFFF4444 : TEXT_DIM, (int)(0xFF * fade)), false);
            }
        }
        @Override
        boolean click(double mx, double my, int ex, int ey, int w, int b) {
            // Only the x range is tested for delete, because the panel calls click only when the
            // mouse y is already inside this row. A delete rebuilds the list at once and skips the
            // load action; any other click runs the action and plays a higher sound.
            if (!builtin) {
                // Check if clicking delete icon
                String del = "\u2716";
                int dw = font.m_92895_(del);
                int dx = ex + w - dw - 4;
                if (mx >= dx - 2 && mx < dx + dw + 2) {
                    PresetManager.deletePreset(name);
                    Minecraft.m_91087_().m_91106_()
                        .m_120367_(SimpleSoundInstance
                            .m_263171_(SoundEvents.f_12490_, 0.6F));
                    rebuild();
                    return true;
                }
            }
            action.run();
            Minecraft.m_91087_().m_91106_()
                .m_120367_(SimpleSoundInstance
                    .m_263171_(SoundEvents.f_12490_, 1.2F));
            return true;
        }
    }

    // ── Preset Separator ───────────────────────────────────────────────────
    private class PresetSeparator extends PanelEntry {
        /**
         * Draws the label centred with a divider on each side, each ending 4 pixels from the text;
         * it keeps the base class's click handling, which ignores clicks.
         */
        final String labelKey;
        PresetSeparator(String labelKey) { this.labelKey = labelKey; }
        @Override int h() { return 16; }
        @Override
        void render(GuiGraphics g, int x, int y, int w, int mx, int my, int accent, float fade) {
            String label = t(labelKey);
            int lw = font.m_92895_(label);
            int lineY = y + 8;
            g.m_280509_(x, lineY, x + (w - lw) / 2 - 4, lineY + 1, withAlpha(DIVIDER, (int)(0xFF * fade)));
            g.m_280056_(font, label, x + (w - lw) / 2, y + 4,
                withAlpha(TEXT_DIM, (int)(0xFF * fade)), false);
            g.m_280509_(x + (w + lw) / 2 + 4, lineY, x + w, lineY + 1, withAlpha(DIVIDER, (int)(0xFF * fade)));
        }
    }

    // ── Preset Action Button (e.g. "Save Current") ────────────────────────
    private class PresetActionButton extends PanelEntry {
        /**
         * Full-width button with a centred label whose fill brightens up to 15% toward white on
         * hover; a click anywhere on the row runs the action.
         */
        final String labelKey;
        final int bgColor;
        final Runnable action;
        float hoverAnim = 0f;
        PresetActionButton(String labelKey, int bgColor, Runnable action) {
            this.labelKey = labelKey; this.bgColor = bgColor; this.action = action;
        }
        @Override int h() { return 22; }
        @Override
        void render(GuiGraphics g, int x, int y, int w, int mx, int my, int accent, float fade) {
            boolean hov = mx >= x && mx < x + w && my >= y && my < y + h();
            hoverAnim += ((hov ? 1f : 0f) - hoverAnim) * 0.2f;
            int bg = lerpColor(bgColor, lerpColor(bgColor, 0xFFFFFFFF, 0.15f), hoverAnim);
            g.m_280509_(x, y, x + w, y + h(), withAlpha(bg, (int)((bg >> 24 & 0xFF) * fade)));
            // Top highlight
            g.m_280509_(x, y, x + w, y + 1, withAlpha(lerpColor(bg, 0xFFFFFFFF, 0.2f), (int)(0xFF * fade)));
            String label = t(labelKey);
            g.m_280137_(font, label, x + w / 2, y + 7,
                withAlpha(0xFFFFFFFF, (int)(0xFF * fade)));
        }
        @Override
        boolean click(double mx, double my, int ex, int ey, int w, int b) {
            // The action runs before the sound plays; for the save button, the action includes the
            // rebuild.
            action.run();
            Minecraft.m_91087_().m_91106_()
                .m_120367_(SimpleSoundInstance
                    .m_263171_(SoundEvents.f_12490_, 1.0F));
            return true;
        }
    }
}
