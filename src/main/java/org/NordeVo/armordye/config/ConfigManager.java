/*
 * Client-side configuration store kept as a lazily created singleton: the first getInstance reads
 * ArmorDye.json from the Fabric config directory, or writes a default file when it is missing. All
 * data lives in one Config object serialized with Gson. Every mutator changes that object and
 * immediately rewrites the whole file through save. Customizations sit in a flat map keyed by
 * lowercased armor name plus slot, or by slot alone. Presets hold copies of that map, and import
 * replaces the entire Config.
 */
package org.NordeVo.armordye.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public final class ConfigManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("ArmorDye");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("ArmorDye.json");

    /**
     * Always assigned by load, so it is non-null once the constructor returns.
     */
    private Config config;
    private static ConfigManager instance;

    /**
     * Individual armor customization settings.
     */
    @Environment(EnvType.CLIENT)
    public static class Customization {
        public String startHex = null;
        public String endHex = null;
        public boolean animated = false;
        public double speed = 0.5;
        public boolean glowEnabled = false;
        public boolean particlesEnabled = false;
        /**
         * ArmorEffectRenderer compares these names exactly; any other value, including the
         * default, gives its colored particle.
         */
        public String effectType = "none"; // none, fire, ice, lightning, magic

        public Customization() {}

        public Customization(String startHex, String endHex, boolean animated, double speed) {
            this.startHex = startHex;
            this.endHex = endHex;
            this.animated = animated;
            this.speed = speed;
        }

        /**
         * Both ends get the same hex and animation is off, so the speed of 1.0 is not used by
         * ArmorEffectRenderer.
         */
        public static Customization staticColor(String hex) {
            return new Customization(hex, hex, false, 1.0);
        }

        public static Customization animatedColor(String startHex, String endHex, double speed) {
            return new Customization(startHex, endHex, true, speed);
        }

        /**
         * Only checks for a non-empty startHex; the hex text itself is not validated here.
         */
        public boolean isEnabled() {
            return startHex != null && !startHex.isEmpty();
        }
    }

    /**
     * Global settings for the mod.
     */
    @Environment(EnvType.CLIENT)
    public static class GlobalSettings {
        public boolean dyesEnabled = true; // Master toggle
        public boolean glowEffectsEnabled = true;
        public boolean particleEffectsEnabled = true;
        public boolean syncAnimations = true; // Sync all armor animations
        public double globalAnimationSpeed = 1.0; // Multiplier for all animations
        public boolean autoColorByRarity = false;
        public boolean dungeonClassColors = false;
        public boolean conditionalDyesEnabled = false;
    }

    /**
     * Preset for quick dye swapping.
     */
    @Environment(EnvType.CLIENT)
    public static class DyePreset {
        public String name;
        /**
         * Uses the same key format as Config.slots, so loadPreset can copy entries straight back.
         */
        public Map<String, Customization> slots = new HashMap<>();

        public DyePreset() {}
        public DyePreset(String name) { this.name = name; }
    }

    /**
     * Main configuration class.
     */
    @Environment(EnvType.CLIENT)
    public static class Config {
        /**
         * Keys are "<lowercased name>_<slot>", e.g. "Diamond Helmet" in field_6169 becomes
         * "diamond helmet_head". Slot-only entries use the bare slot key, such as "head".
         */
        public Map<String, Customization> slots = new HashMap<>();
        public GlobalSettings globalSettings = new GlobalSettings();
        public Map<String, DyePreset> presets = new HashMap<>();
        public Set<String> favoriteDyes = new HashSet<>();
    }

    /**
     * Loading in the constructor means the first getInstance call does file I/O.
     */
    private ConfigManager() {
        load();
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Called during client initialization, so the file is read or created at startup rather than
     * on first use.
     */
    public static void init() {
        getInstance();
    }

    public void load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                config = GSON.fromJson(json, Config.class);
                // Gson returns null for an empty file, so a blank config falls back to defaults.
                if (config == null) {
                    config = new Config();
                }
                // A JSON null for these fields would replace the defaults from the field
                // initializers and break later dereferences.
                if (config.globalSettings == null) {
                    config.globalSettings = new GlobalSettings();
                }
                if (config.presets == null) {
                    config.presets = new HashMap<>();
                }
                if (config.favoriteDyes == null) {
                    config.favoriteDyes = new HashSet<>();
                }
                LOGGER.info("Loaded ArmorDye configuration");
            } catch (IOException | JsonParseException e) {
                // On a read or parse error the defaults stay in memory only and are not written back.
                LOGGER.error("Failed to load config", e);
                config = new Config();
            }
        } else {
            // A missing file is replaced by defaults and written out immediately.
            config = new Config();
            save();
        }
    }

    public void save() {
        try {
            // createDirectories lets the first save succeed even when the config directory does
            // not exist yet. Write failures are only logged, so the in-memory change stays in
            // effect.
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(config));
            LOGGER.debug("Saved ArmorDye configuration");
        } catch (IOException e) {
            LOGGER.error("Failed to save config", e);
        }
    }

    // ==================== Global Settings API ====================

    public GlobalSettings getGlobalSettings() {
        // Returns the live object; changes made through it reach disk only on the next call that
        // saves.
        return config.globalSettings;
    }

    public boolean isDyesEnabled() {
        return config.globalSettings.dyesEnabled;
    }

    public void setDyesEnabled(boolean enabled) {
        config.globalSettings.dyesEnabled = enabled;
        save();
    }

    public void toggleDyesEnabled() {
        config.globalSettings.dyesEnabled = !config.globalSettings.dyesEnabled;
        save();
    }

    // ==================== Favorites API ====================

    public boolean isFavorite(String dyeName) {
        return config.favoriteDyes.contains(dyeName);
    }

    /**
     * Favorites are a set, so repeated adds keep a single entry and removing an absent name is
     * harmless; the file is saved either way.
     */
    public void setFavorite(String dyeName, boolean favorite) {
        if (favorite) {
            config.favoriteDyes.add(dyeName);
        } else {
            config.favoriteDyes.remove(dyeName);
        }
        save();
    }

    public void toggleFavorite(String dyeName) {
        if (config.favoriteDyes.contains(dyeName)) {
            config.favoriteDyes.remove(dyeName);
        } else {
            config.favoriteDyes.add(dyeName);
        }
        save();
    }

    // ==================== Customization API ====================

    public Customization getCustomization(String armorSetName, class_1304 slot) {
        // Lowercasing the name makes lookups ignore case. A name key always ends in "_" plus the
        // slot key, so it never equals a slot-only key.
        if (!isArmorSlot(slot)) return null;
        if (armorSetName == null || armorSetName.isEmpty()) return null;

        // Key format: armorSetName_slotName
        String key = armorSetName.toLowerCase() + "_" + slotToKey(slot);
        return config.slots.get(key);
    }

    // Slot-only key
    public Customization getCustomization(class_1304 slot) {
        if (!isArmorSlot(slot)) return null;
        return config.slots.get(slotToKey(slot));
    }

    public void setCustomization(String armorSetName, class_1304 slot, Customization customization) {
        if (!isArmorSlot(slot)) return;
        if (armorSetName == null || armorSetName.isEmpty()) return;

        String key = armorSetName.toLowerCase() + "_" + slotToKey(slot);
        if (customization == null) {
            config.slots.remove(key);
        } else {
            config.slots.put(key, customization);
        }
        save();
    }

    // Slot-only key
    public void setCustomization(class_1304 slot, Customization customization) {
        if (!isArmorSlot(slot)) return;
        if (customization == null) {
            config.slots.remove(slotToKey(slot));
        } else {
            config.slots.put(slotToKey(slot), customization);
        }
        save();
    }

    /**
     * Only the slot customizations are cleared; global settings, presets and favorites are kept.
     */
    public void clearAll() {
        config.slots.clear();
        save();
    }

    // ==================== Presets API ====================

    public void savePreset(String name) {
        DyePreset preset = new DyePreset(name);
        // Copy current slot configurations
        preset.slots.putAll(config.slots);
        // An existing preset with the same name is overwritten.
        config.presets.put(name, preset);
        save();
    }

    public void loadPreset(String name) {
        DyePreset preset = config.presets.get(name);
        // An unknown name changes nothing and skips the save.
        if (preset != null) {
            // Apply preset
            config.slots.clear();
            config.slots.putAll(preset.slots);
            save();
        }
    }

    public void deletePreset(String name) {
        config.presets.remove(name);
        save();
    }

    public Map<String, DyePreset> getPresets() {
        return config.presets;
    }

    // ==================== Utility ====================

    private static boolean isArmorSlot(class_1304 slot) {
        return slot == class_1304.field_6169 ||
               slot == class_1304.field_6174 ||
               slot == class_1304.field_6172 ||
               slot == class_1304.field_6166;
    }

    private static String slotToKey(class_1304 slot) {
        return switch (slot) {
            case field_6169 -> "head";
            case field_6174 -> "chest";
            case field_6172 -> "legs";
            case field_6166 -> "feet";
            // Not reached through the public methods, since they all check isArmorSlot first.
            default -> "unknown";
        };
    }

    public String exportConfig() {
        return GSON.toJson(config);
    }

    /**
     * Returns true only when Gson yields a non-null Config, which then replaces the current one
     * and is saved. Empty input gives false; a parse error is logged, gives false and leaves the
     * current config in place.
     */
    public boolean importConfig(String json) {
        try {
            Config imported = GSON.fromJson(json, Config.class);
            if (imported != null) {
                config = imported;
                save();
                return true;
            }
        } catch (Exception e) {
            LOGGER.error("Failed to import config", e);
        }
        return false;
    }
}
