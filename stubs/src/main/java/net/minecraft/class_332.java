// Stand-in for Minecraft's DrawContext (class_332): draws fills and text into an image and keeps
// the texts drawn in the frame with their positions. Text with alpha 0 is not drawn.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final BufferedImage image;
    private final Graphics2D graphics;
    public final List<DrawnText> texts = new ArrayList<>();

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(class_327.FONT);
    }

    public BufferedImage getImage() {
        return image;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_25300(renderer, text.getString(), centerX, y, color);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_51433(renderer, text, centerX - renderer.method_1727(text) / 2, y, color, true);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        method_51433(renderer, text.getString(), x, y, color, true);
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        method_51433(renderer, text, x, y, color, true);
    }

    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        if ((color >>> 24) == 0) {
            return;
        }
        int baseline = y + 8;
        if (shadow) {
            graphics.setColor(new Color((color & 0xFF000000) | ((color & 0xFCFCFC) >> 2), true));
            graphics.drawString(text, x + 1, baseline + 1);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, baseline);
        Rectangle clip = graphics.getClipBounds();
        if (clip == null || clip.contains(x, y)) {
            texts.add(new DrawnText(text, x, y, color));
        }
    }

    /**
     * Places the box at x+12, y-12 with no shift to keep it on screen, unlike Minecraft's tooltip
     * positioner.
     */
    public void method_51438(class_327 renderer, class_2561 text, int x, int y) {
        int left = x + 12;
        int top = y - 12;
        method_25294(left - 3, top - 3, left + renderer.method_1727(text.getString()) + 3, top + 11, 0xF0100010);
        method_51433(renderer, text.getString(), left, top, 0xFFFFFFFF, true);
    }

    /**
     * Replaces the clip, unlike Minecraft, which stacks scissor areas and intersects nested ones;
     * disabling here clears every clip rather than popping one.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
        graphics.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_44380() {
        graphics.setClip(null);
    }

    public record DrawnText(String text, int x, int y, int color) {
    }
}
