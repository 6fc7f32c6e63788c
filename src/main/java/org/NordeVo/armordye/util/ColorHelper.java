package org.NordeVo.armordye.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.NordeVo.armordye.config.ConfigManager;

/**
 * Colour helpers shared by the screens, the renderer, the particles and the tooltip.
 */
@Environment(EnvType.CLIENT)
public final class ColorHelper {
    private ColorHelper() {}

    /**
     * Reads "#RRGGBB" or "RRGGBB" as 0xRRGGBB. Text that is not hex gives white.
     */
    public static int parseHex(String hex) {
        String digits = (hex != null && hex.startsWith("#")) ? hex.substring(1) : hex;
        if (digits == null || !digits.matches("[0-9A-Fa-f]{1,6}")) {
            return 0xFFFFFF;
        }
        return Integer.parseInt(digits, 16);
    }

    /**
     * Blends from startHex to endHex and back, channel by channel, once every
     * 1 / (speed x globalAnimationSpeed) seconds. The result is opaque, so it can be drawn as a
     * text colour straight away.
     */
    public static int getAnimatedColor(String startHex, String endHex, double speed) {
        double rate = speed * ConfigManager.getInstance().getGlobalSettings().globalAnimationSpeed;
        double phase = (System.currentTimeMillis() / 1000.0 * rate) % 1.0;
        // 0 -> 1 over the first half of the cycle, then back to 0.
        double t = phase < 0.5 ? phase * 2 : 2 - phase * 2;
        int start = parseHex(startHex);
        int end = parseHex(endHex);
        int rgb = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int a = (start >> shift) & 0xFF;
            int b = (end >> shift) & 0xFF;
            rgb |= ((int) Math.round(a + (b - a) * t) & 0xFF) << shift;
        }
        return 0xFF000000 | rgb;
    }
}
