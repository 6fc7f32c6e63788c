/*
 * Drives the dye customizer screen in the host with clicks, drags and typing at the coordinates
 * listed below, then reads the printed screen and the config file. It covers tabs, search and
 * paging, storing a dye only on worn armor, favourites, and the animation controls, Apply All,
 * clear and the dice.
 */
package org.NordeVo.armordye.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.NordeVo.armordye.HostScript;
import org.junit.jupiter.api.Test;

/**
 * Jobs 5 to 8, on the 854x480 window: tabs at y 144 (All 380, Skyblock 500, Custom 620), slot tabs at
 * y 169 (H 360, C 460), dye rows at x 400 from y 197 every 22 px, Next at 480,370, Apply All at 550,370,
 * presets 195,380, clear 265,380, Particles 180,313, Glow 180,328, speed slider x 174..254 at y 347,
 * dice 297,344, search field 400,118.
 */
class DyeCustomizationScreenTest {
    @Test
    void tabsSearchAndPagesNarrowTheListAndAHoveredDyeShowsItsName() throws Exception {
        HostScript host = new HostScript();
        host.run("/ArmorDye", "click 500 144", "screen", "click 620 144", "screen", "click 380 144",
            "click 480 370", "click 480 370", "screen", "click 400 118", "type DYE", "screen", "type aur", "screen",
            "click 360 169", "screen");

        // The totals follow the tab and the search: 9, 5 and 14 by category, still 14 after
        // searching DYE, and 1 after the second search and after switching to the head slot.
        assertEquals(List.of("Total: 9 dyes", "Total: 5 dyes", "Total: 14 dyes", "Total: 14 dyes", "Total: 1 dyes",
            "Total: 1 dyes"), host.lines("Total:"));
        // Eight rows fit on a page, y 197 to 351 in 22 px steps, so 9 and 14 dyes take two pages
        // and 5 take one; a second Next on page 2 stays there, and searching puts the list back on
        // page 1.
        assertEquals(List.of("422,366 #ffaaaaaa 1/2", "422,366 #ffaaaaaa 1/1", "422,366 #ffaaaaaa 2/2",
            "422,366 #ffaaaaaa 1/2", "422,366 #ffaaaaaa 1/1", "422,366 #ffaaaaaa 1/1"), host.lines("422,366"));
        assertTrue(host.screenAfter("type aur").contains("Aurora Dye"), host.output);
        assertTrue(host.screenAfter("click 360 169").contains("⛑ Head"), host.output);
        // Apply All is drawn over its click area, x 519..589, so its label is centred at 554.
        assertTrue(host.screenAfter("click 360 169").contains("text 534,366 #ff508050 Apply All"), host.output);
    }

    @Test
    void leftClickStoresTheDyeOnlyForArmorWornInTheSelectedSlot() throws Exception {
        HostScript host = new HostScript();
        // The first click comes before any armor is worn, so it must store nothing; the second,
        // after the tunic is equipped, stores Aurora Dye from the second row on the chest slot.
        host.run("/ArmorDye", "click 400 219", "screen", "equip chest Tunic", "click 400 219");

        assertTrue(host.screenAfter("click 400 219").contains("412,207 #ffffffff Aurora Dye"), host.output);
        assertTrue(host.config().contains("\"tunic_chest\": {\n      \"startHex\": \"#3CB371\",\n"
            + "      \"endHex\": \"#8A2BE2\",\n      \"animated\": true,\n      \"speed\": 0.5"), host.config());
        // Exactly one startHex in the file proves that the first click stored nothing.
        assertEquals(1, host.config().split("startHex").length - 1, host.config());
    }

    @Test
    void rightClickMakesAFavouriteThatSortsFirstAndOutlivesARestart() throws Exception {
        HostScript host = new HostScript();
        // Row 351 is the eighth row, Mango Dye; once it is a favourite it is drawn in the first
        // row, at y 193.
        host.run("/ArmorDye", "click 400 351 right", "screen");
        assertTrue(host.screenAfter("click 400 351 right").contains("text 352,193 #ffaaaaaa Mango Dye\n"), host.output);
        assertTrue(host.config().contains("\"favoriteDyes\": [\n    \"Mango Dye\"\n  ]"), host.config());

        // The second run in the same directory shows that the favourite lasts through a restart:
        // the first row has a star, and right-clicking it again puts Aquamarine back on top and
        // empties the list.
        host.run("/ArmorDye", "screen", "click 400 197 right", "screen");
        assertTrue(host.screenAfter("/ArmorDye").contains("text 654,193 #ffffd700 ⭐"), host.output);
        assertTrue(host.screenAfter("click 400 197 right").contains("text 352,193 #ffffffff Aquamarine Dye"), host.output);
        assertTrue(host.config().contains("\"favoriteDyes\": []"), host.config());
    }

    @Test
    void togglesSpeedSliderApplyAllClearAndDice() throws Exception {
        HostScript host = new HostScript();
        // Aquamarine shows no speed control. With Aurora chosen, dragging past each end of the
        // slider, x 174 to 254, clamps the speed to 2.0x and then to 0.1x. Particles and Glow are
        // switched on, Apply All copies the chest dye to every worn piece, clear empties the
        // chest, and the dice rerolls the head.
        host.run("equip head Cap", "equip chest Tunic", "equip feet Boots", "/ArmorDye", "click 400 197", "screen",
            "click 400 219", "drag 200 347 400 347", "screen", "drag 200 347 100 347", "click 180 313",
            "click 180 328", "click 550 370", "click 265 380", "click 360 169", "click 297 344");

        assertFalse(host.screenAfter("click 400 197").contains("Speed"), host.output);
        assertTrue(host.screenAfter("drag 200 347 400 347").contains("2.0x"), host.output);
        String config = host.config();
        assertFalse(config.contains("tunic_chest"), config);
        assertFalse(config.contains("_legs"), config);
        assertTrue(config.contains("\"boots_feet\": {\n      \"startHex\": \"#3CB371\",\n      \"endHex\": \"#8A2BE2\",\n"
            + "      \"animated\": true,\n      \"speed\": 0.1,\n      \"glowEnabled\": true,\n"
            + "      \"particlesEnabled\": true"), config);
        assertTrue(config.contains("\"cap_head\""), config);
        // The cap still has an entry, but its start is no longer Aurora's, so the dice replaced
        // the dye that Apply All gave it.
        assertFalse(config.contains("\"cap_head\": {\n      \"startHex\": \"#3CB371\""), config);
    }
}
