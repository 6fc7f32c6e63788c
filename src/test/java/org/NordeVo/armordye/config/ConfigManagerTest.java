/*
 * Tests ConfigManager in this JVM against its real file in the Fabric config directory, covering
 * missing, empty, partial and broken files, customization keys, favourites, the dye toggle,
 * presets, and export and import. All tests share the single ConfigManager instance, so each
 * starts by writing the file and calling load() through loadFrom.
 */
package org.NordeVo.armordye.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;

import org.junit.jupiter.api.Test;

class ConfigManagerTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("ArmorDye.json");

    private static ConfigManager loadFrom(String json) throws Exception {
        Files.createDirectories(FILE.getParent());
        // Writing the file before load() is what resets the shared singleton, because load()
        // rereads its state from this text.
        Files.writeString(FILE, json);
        ConfigManager manager = ConfigManager.getInstance();
        manager.load();
        return manager;
    }

    private static ConfigManager.Customization red() {
        return ConfigManager.Customization.staticColor("#ff0000");
    }

    @Test
    void missingFileIsCreatedAndEmptyPartialOrMalformedFilesGetDefaults() throws Exception {
        Files.deleteIfExists(FILE);
        ConfigManager.getInstance().load();
        assertTrue(Files.readString(FILE).contains("\"dyesEnabled\": true"));

        assertTrue(loadFrom("").isDyesEnabled());
        // A truncated object is treated as malformed: its dyesEnabled false is not applied and the
        // default true is kept.
        assertTrue(loadFrom("{\"globalSettings\": {\"dyesEnabled\": false").isDyesEnabled());

        ConfigManager manager = loadFrom("{\"slots\": {}}");
        // A file holding only slots still gets default global settings, an empty preset map and a
        // favourites list that can be changed.
        assertTrue(manager.getGlobalSettings().particleEffectsEnabled);
        assertTrue(manager.getPresets().isEmpty());
        manager.toggleFavorite("Mint Dye");
        assertTrue(manager.isFavorite("Mint Dye"));
    }

    @Test
    void customizationsAreKeyedByLowercasedNameAndSlot() throws Exception {
        ConfigManager manager = loadFrom("{}");
        manager.setCustomization("Iron Helmet", class_1304.field_6169, red());

        // The upper-case lookup still finds the entry, and the stored key is the lower-cased name
        // plus the slot suffix, here iron helmet_head.
        assertEquals("#ff0000", manager.getCustomization("IRON HELMET", class_1304.field_6169).startHex);
        assertNull(manager.getCustomization("Iron Helmet", class_1304.field_6174));
        assertTrue(Files.readString(FILE).contains("\"iron helmet_head\""));

        // Storing null removes the entry.
        manager.setCustomization("Iron Helmet", class_1304.field_6169, null);
        assertNull(manager.getCustomization("Iron Helmet", class_1304.field_6169));
    }

    @Test
    void nonArmorSlotsAndEmptyNamesAreIgnored() throws Exception {
        ConfigManager manager = loadFrom("{}");
        manager.setCustomization("Sword", class_1304.field_6173, red());
        manager.setCustomization("", class_1304.field_6169, red());
        manager.setCustomization(null, class_1304.field_6169, red());

        assertNull(manager.getCustomization("Sword", class_1304.field_6173));
        assertNull(manager.getCustomization("", class_1304.field_6169));
        // No key ending in _head was written, so neither the empty name nor the null name was
        // stored for that slot.
        assertFalse(manager.exportConfig().contains("_head"));
        assertFalse(manager.exportConfig().contains("sword"));
    }

    @Test
    void favouritesAndToggleAreKeptOnDisk() throws Exception {
        ConfigManager manager = loadFrom("{}");
        manager.toggleFavorite("Ocean Dye");
        manager.toggleDyesEnabled();
        // load() rereads the file, so the favourite and the false switch lasting through it show
        // that each change was written at once.
        manager.load();
        assertTrue(manager.isFavorite("Ocean Dye"));
        assertFalse(manager.isDyesEnabled());

        manager.toggleFavorite("Ocean Dye");
        assertFalse(manager.isFavorite("Ocean Dye"));
    }

    @Test
    void presetsReplaceTheSlotsAndAnUnknownNameChangesNothing() throws Exception {
        ConfigManager manager = loadFrom("{}");
        manager.setCustomization("Cap", class_1304.field_6169, red());
        manager.savePreset("red cap");
        // Boots is set after the preset was saved, so it shows whether loading a preset replaces
        // the slots.
        manager.setCustomization("Boots", class_1304.field_6166, red());

        manager.loadPreset("nothing saved");
        assertNotNull(manager.getCustomization("Boots", class_1304.field_6166));

        // Loading replaces every slot with the preset's snapshot: Boots goes and Cap stays.
        manager.loadPreset("red cap");
        assertNull(manager.getCustomization("Boots", class_1304.field_6166));
        assertNotNull(manager.getCustomization("Cap", class_1304.field_6169));

        manager.deletePreset("red cap");
        manager.load();
        assertTrue(manager.getPresets().isEmpty());
    }

    @Test
    void exportImportRoundTripsAndInvalidJsonKeepsTheConfig() throws Exception {
        ConfigManager manager = loadFrom("{}");
        manager.setCustomization("Cap", class_1304.field_6169, red());
        manager.savePreset("saved");
        String exported = manager.exportConfig();

        manager.clearAll();
        manager.deletePreset("saved");
        // Both invalid texts return false and keep the cleared state, so Cap stays absent.
        assertFalse(manager.importConfig("{not json"));
        assertFalse(manager.importConfig(""));
        assertNull(manager.getCustomization("Cap", class_1304.field_6169));

        assertTrue(manager.importConfig(exported));
        assertNotNull(manager.getCustomization("Cap", class_1304.field_6169));
        assertTrue(manager.getPresets().containsKey("saved"));
        // After a good import the file holds exactly the exported text, so the export format and
        // the saved format are the same.
        assertEquals(exported, Files.readString(FILE));
    }
}
