/*
 * Checks that ColorHelper reads hex with or without a leading '#', giving white (0xFFFFFF) for
 * malformed or empty text, and that an animated colour between two ends is opaque, stays within
 * each channel's bounds and moves over time.
 */
package org.NordeVo.armordye.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ColorHelperTest {
    @Test
    void hexIsReadWithOrWithoutHashAndAnythingElseIsWhite() {
        assertEquals(0xFF8800, ColorHelper.parseHex("#FF8800"));
        assertEquals(0x00ff00, ColorHelper.parseHex("00ff00"));
        assertEquals(0xFFFFFF, ColorHelper.parseHex("#zz"));
        assertEquals(0xFFFFFF, ColorHelper.parseHex(""));
    }

    @Test
    void anAnimatedColourIsOpaqueAndStaysBetweenItsEndsInEachChannel() throws Exception {
        boolean changed = false;
        int first = ColorHelper.getAnimatedColor("#204060", "#A0C0E0", 4.0);
        for (int i = 0; i < 40; i++) {
            int color = ColorHelper.getAnimatedColor("#204060", "#A0C0E0", 4.0);
            assertEquals(0xFF, color >>> 24);
            int red = (color >> 16) & 0xFF, green = (color >> 8) & 0xFF, blue = color & 0xFF;
            assertTrue(red >= 0x20 && red <= 0xA0 && green >= 0x40 && green <= 0xC0 && blue >= 0x60 && blue <= 0xE0,
                Integer.toHexString(color));
            changed |= color != first;
            // Forty samples 5 ms apart take at least 200 ms, and the colour must move within that
            // span for the last assertion to hold.
            Thread.sleep(5);
        }
        assertTrue(changed);
    }
}
