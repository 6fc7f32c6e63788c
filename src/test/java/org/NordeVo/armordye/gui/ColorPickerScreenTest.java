/*
 * Scripts the hex colour picker in the host. An invalid hex keeps the picker open with an error,
 * Cancel returns without storing, and Apply stores the typed colour as both ends of the chest dye.
 */
package org.NordeVo.armordye.gui;

import static org.junit.jupiter.api.Assertions.*;

import org.NordeVo.armordye.HostScript;
import org.junit.jupiter.api.Test;

/** Job 9: the pencil button (295,120) opens the picker; its hex field is at 420,220, Apply 385,290, Cancel 470,290. */
class ColorPickerScreenTest {
    /**
     * The start of the pretty-printed tunic_chest entry, with the start and end hex filled in by
     * String.format; glowEnabled true checks that the Glow toggle survives the picker.
     */
    private static final String CHEST = "\"tunic_chest\": {\n      \"startHex\": \"%s\",\n      \"endHex\": \"%s\",\n"
        + "      \"animated\": false,\n      \"speed\": 1.0,\n      \"glowEnabled\": true";

    @Test
    void invalidHexAndCancelStoreNothingAndApplyStoresAHashedHexKeepingTheToggles() throws Exception {
        HostScript host = new HostScript();
        // Aquamarine is applied from the top row and Glow is clicked, then the pencil opens the
        // picker; #zz is followed by Apply, then 00ff00 by Cancel.
        host.run("equip chest Tunic", "/ArmorDye", "click 400 197", "click 180 328", "click 295 120", "screen",
            "click 420 220", "type #zz", "click 385 290", "screen", "click 420 220", "type 00ff00", "screen", "click 470 290", "screen");

        assertTrue(host.screenAfter("click 295 120").contains("#95B83B"), host.output);
        assertTrue(host.screenAfter("click 385 290").contains("screen: Hex Color Picker"), host.output);
        assertTrue(host.screenAfter("click 385 290").contains("Invalid Hex"), host.output);
        assertTrue(host.screenAfter("type 00ff00").contains("Preview"), host.output);
        assertTrue(host.screenAfter("click 470 290").contains("screen: Armor Dye Customizer"), host.output);
        assertTrue(host.config().contains(String.format(CHEST, "#95B83B", "#95B83B")), host.config());

        host.run("equip chest Tunic", "/ArmorDye", "click 295 120", "click 420 220", "type 00ff00", "click 385 290",
            "screen");
        assertTrue(host.screenAfter("click 385 290").contains("screen: Armor Dye Customizer"), host.output);
        // The second run, in the same game directory, applies 00ff00, which is stored as #00ff00
        // with a leading hash for both ends, with animated false.
        assertTrue(host.config().contains(String.format(CHEST, "#00ff00", "#00ff00")), host.config());
    }
}
