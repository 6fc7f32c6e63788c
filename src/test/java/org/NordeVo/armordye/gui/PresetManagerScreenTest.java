/*
 * Scripts the preset manager in the host: saving, loading, deleting, exporting to and importing
 * from the clipboard, and scrolling the list. Each assertion reads the screen or message printed
 * after one step, or the final config file.
 */
package org.NordeVo.armordye.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.NordeVo.armordye.HostScript;
import org.junit.jupiter.api.Test;

/**
 * Job 10: the disk button (195,380) opens the manager; name field 370,300, Save New 510,300, Load Selected
 * 335,330, Delete 425,330, Back 515,330, Export Copy 335,270, Import Paste 425,270, list rows at x 400 from
 * y 177 every 15 px.
 */
class PresetManagerScreenTest {
    @Test
    void saveLoadDeleteExportAndImport() throws Exception {
        HostScript host = new HostScript();
        // A blank name is saved first and must add no row; then first is saved with Aquamarine on
        // the chest and the config is exported. Aurora replaces the chest dye before first is
        // loaded back. Then first is deleted, Load Selected is clicked again, and the earlier
        // export and then {bad are imported from the clipboard.
        host.run("equip chest Tunic", "/ArmorDye", "click 400 197", "click 195 380", "click 370 300", "type    ",
            "click 510 300", "screen", "click 370 300", "type first", "click 510 300", "click 335 270",
            "click 515 330", "click 400 219", "click 195 380", "click 400 177", "click 335 330", "screen",
            "click 195 380", "click 400 177", "click 425 330", "click 335 330", "screen", "click 425 270", "screen",
            "clipboard {bad", "click 425 270");

        assertFalse(host.screenAfter("type").contains("text 305,174"), host.output);
        assertTrue(host.after("click 335 270").contains("Config copied to clipboard!"), host.output);
        assertTrue(host.after("click 335 330").contains("message: [action bar] Loaded preset: first"), host.output);
        assertTrue(host.screenAfter("click 335 330").contains("screen: Armor Dye Customizer"), host.output);
        assertTrue(host.screenAfter("click 425 330").contains("screen: Preset Manager"), host.output);
        assertFalse(host.screenAfter("click 425 330").contains(" first"), host.output);
        // Only one load message appears, so the Load Selected click after the delete loaded
        // nothing.
        assertEquals(1, host.lines("Loaded preset").size(), host.output);
        assertTrue(host.after("click 425 270").contains("Config imported successfully!"), host.output);
        // The import brings the preset first back, because it was saved before the export.
        assertTrue(host.screenAfter("click 425 270").contains("text 305,174 #ffaaaaaa first"), host.output);
        assertTrue(host.output.endsWith("message: [action bar] Failed to import config (Invalid JSON)\n"), host.output);
        String config = host.config();
        assertTrue(config.contains("\"first\": {\n      \"name\": \"first\""), config);
        // The chest ends on Aquamarine, as it was at export time, and the failed import of {bad
        // changed nothing.
        assertTrue(config.contains("\"tunic_chest\": {\n      \"startHex\": \"#95B83B\""), config);
    }

    @Test
    void theListScrollsAndARowSelectsItsPreset() throws Exception {
        HostScript host = new HostScript();
        StringBuilder presets = new StringBuilder();
        for (int i = 1; i <= 9; i++) {
            presets.append(i > 1 ? ", " : "").append("\"p").append(i).append("\": {\"name\": \"p").append(i)
                .append("\", \"slots\": {\"p").append(i).append("_head\": {\"startHex\": \"#00000").append(i).append("\"}}}");
        }
        Files.createDirectories(host.gameDir.resolve("config"));
        // Nine presets, p1 to p9, each with one head entry, are written before the host starts.
        Files.writeString(host.gameDir.resolve("config/ArmorDye.json"), "{\"presets\": {" + presets + "}}");
        host.run("/ArmorDye", "click 195 380", "screen", "scroll 400 200 -1", "screen", "click 400 177", "click 335 330");

        // Before scrolling, p1 shows and p9 does not; one step down hides p1 and shows p9, and the
        // top row at y 177 then holds p2, so eight rows are visible and a step moves one row.
        assertTrue(host.screenAfter("click 195 380").contains(" p1\n"), host.output);
        assertFalse(host.screenAfter("click 195 380").contains(" p9\n"), host.output);
        assertFalse(host.screenAfter("scroll 400 200 -1").contains(" p1\n"), host.output);
        assertTrue(host.screenAfter("scroll 400 200 -1").contains(" p9\n"), host.output);
        assertTrue(host.after("click 335 330").contains("Loaded preset: p2"), host.output);
        // Loading p2 replaced the top-level slots with its single p2_head entry.
        assertTrue(host.config().contains("\"slots\": {\n    \"p2_head\""), host.config());
    }
}
