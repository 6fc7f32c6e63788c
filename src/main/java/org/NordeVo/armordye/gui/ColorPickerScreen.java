/*
 * Edits one armour slot's colour as a hex code. method_25426 centres a 220x160 panel, fills the
 * field from the stored customization (or "#FFFFFF") and runs onHexChanged once, so the validity
 * flag and preview match the text before the first frame. Every edit goes through onHexChanged,
 * which updates isValidHex and previewColor, and method_25394 reads those two fields to draw
 * either a swatch or an error label. Apply stores a static customization through ConfigManager,
 * carrying over the old particle and glow toggles, and then returns to the parent screen.
 */
package org.NordeVo.armordye.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.NordeVo.armordye.config.ConfigManager;

@Environment(EnvType.CLIENT)
public class ColorPickerScreen extends class_437 {

    private final class_437 parent;
    /**
     * armorName and slot together key the customization, which is read in method_25426 and written
     * in applyColor.
     */
    private final class_1304 slot;
    private final String armorName;
    
    // GUI Config
    private static final int GUI_WIDTH = 220;
    private static final int GUI_HEIGHT = 160;
    /**
     * Recomputed on each method_25426 so the panel stays centred; a width of 854 gives guiLeft =
     * (854 - 220) / 2 = 317.
     */
    private int guiLeft, guiTop;
    
    // Widgets
    private class_342 hexField;
    private class_4185 applyButton;
    
    /**
     * Plain 24-bit RGB with no alpha; alpha is ORed in only when the swatch is drawn.
     */
    private int previewColor = 0xFFFFFF;
    private boolean isValidHex = true;
    /**
     * Time origin for the pulsing glow in drawGlassPanel.
     */
    private long startTime;

    public ColorPickerScreen(class_437 parent, String armorName, class_1304 slot) {
        super(class_2561.method_43470("Hex Color Picker"));
        this.parent = parent;
        this.armorName = armorName;
        this.slot = slot;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        guiLeft = (this.field_22789 - GUI_WIDTH) / 2;
        guiTop = (this.field_22790 - GUI_HEIGHT) / 2;

        // Hex Input
        this.hexField = new class_342(this.field_22793, guiLeft + 60, guiTop + 50, 100, 20, class_2561.method_43470("Hex"));
        this.hexField.method_1880(7); // #FFFFFF
        this.hexField.method_1863(this::onHexChanged);
        this.method_37063(this.hexField);
        
        // Load existing color if any
        ConfigManager.Customization current = ConfigManager.getInstance().getCustomization(armorName, slot);
        // The stored startHex may lack the '#', so one is added to keep the field consistent:
        // "FF0000" is shown as "#FF0000".
        if (current != null && current.startHex != null) {
            hexField.method_1852(current.startHex.startsWith("#") ? current.startHex : "#" + current.startHex);
        } else {
            hexField.method_1852("#FFFFFF");
        }
        // Checks the loaded text once, so isValidHex and previewColor match it before the first
        // draw.
        onHexChanged(hexField.method_1882());

        // Buttons
        this.applyButton = class_4185.method_46430(class_2561.method_43470("Apply"), button -> applyColor())
                .method_46434(guiLeft + 30, guiTop + 120, 75, 20)
                .method_46431();
        this.method_37063(this.applyButton);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> method_25419())
                .method_46434(guiLeft + 115, guiTop + 120, 75, 20)
                .method_46431());
    }

    private void onHexChanged(String newText) {
        // The '#' is optional, so "#1a2B3c" and "1a2B3c" both reduce to "1a2B3c", which parses to
        // 0x1A2B3C = 1715004.
        String text = newText.startsWith("#") ? newText.substring(1) : newText;
        // Anything but six hex digits, such as a bare "#", a sign or a short code, is invalid. The
        // preview colour keeps its last value but is not drawn while the flag is false.
        if (!text.matches("[0-9a-fA-F]{6}")) {
            isValidHex = false;
            return;
        }
        // Six hex digits always parse, so no NumberFormatException can come here.
        previewColor = Integer.parseInt(text, 16);
        isValidHex = true;
        // The button does not exist yet during the first check in method_25426, hence the null
        // test.
        if (applyButton != null) applyButton.field_22763 = true;
    }

    private void applyColor() {
        // An invalid code does nothing and leaves the screen open.
        if (!isValidHex) return;
        
        String hex = hexField.method_1882();
        // The stored value always starts with '#'.
        if (!hex.startsWith("#")) hex = "#" + hex;
        
        // Create a static customization
        ConfigManager.Customization custom = ConfigManager.Customization.staticColor(hex);
        
        // Preserve existing toggles if we are updating
        ConfigManager.Customization existing = ConfigManager.getInstance().getCustomization(armorName, slot);
        // With no earlier customization, the toggles stay as staticColor set them.
        if (existing != null) {
            custom.particlesEnabled = existing.particlesEnabled;
            custom.glowEnabled = existing.glowEnabled;
        }

        // Stored before the screen closes.
        ConfigManager.getInstance().setCustomization(armorName, slot, custom);
        method_25419();
    }

    @Override
    public void method_25419() {
        // When field_22787 is null, nothing happens and this screen stays.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Dims the whole screen first; later fills are painted over it.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
        drawGlassPanel(context, guiLeft, guiTop, GUI_WIDTH, GUI_HEIGHT);

        // Title
        context.method_27534(this.field_22793, class_2561.method_43470("Custom Hex Color"), guiLeft + GUI_WIDTH / 2, guiTop + 15, 0xFFFFFFFF);

        // Input Label
        context.method_27535(this.field_22793, class_2561.method_43470("Hex Code:"), guiLeft + 60, guiTop + 40, 0xFFAAAAAA);

        // Preview Box
        int previewSize = 40;
        int px = guiLeft + GUI_WIDTH / 2 - previewSize / 2;
        int py = guiTop + 75;
        
        if (isValidHex) {
            // ORing 0xFF000000 makes the swatch opaque: 0x1A2B3C is drawn as 0xFF1A2B3C.
            context.method_25294(px, py, px + previewSize, py + previewSize, 0xFF000000 | previewColor);
            // The outline starts one pixel outside the swatch, hence the -1 offset and the +2
            // size.
            drawBorder(context, px - 1, py - 1, previewSize + 2, previewSize + 2, 0xFFFFFFFF);
            context.method_27534(this.field_22793, class_2561.method_43470("Preview"), guiLeft + GUI_WIDTH / 2, py + previewSize + 5, 0xFFAAAAAA);
        } else {
            context.method_27534(this.field_22793, class_2561.method_43470("Invalid Hex"), guiLeft + GUI_WIDTH / 2, py + 15, 0xFFFF5555);
        }

        // Widgets are drawn last, so they sit on top of the panel.
        super.method_25394(context, mouseX, mouseY, delta); // Draw widgets
    }
    
    // Panel background with a pulsing glow edge
    private void drawGlassPanel(class_332 ctx, int x, int y, int w, int h) {
        ctx.method_25294(x, y, x + w, y + h, 0xE0101015);
        float time = (System.currentTimeMillis() - startTime) / 1000.0f;
        // The alpha swings between 20 and 60 over a period of about 3.14 s; at t = 0 it is 40,
        // giving glowColor 0x28AA00FF.
        int glowAlpha = (int)(40 + 20 * Math.sin(time * 2.0f));
        int glowColor = (glowAlpha << 24) | 0xAA00FF;
        // Two-pixel strips run along each edge, and the one-pixel border drawn afterwards covers
        // their outer row.
        ctx.method_25294(x, y, x + w, y + 2, glowColor);
        ctx.method_25294(x, y, x + 2, y + h, glowColor);
        ctx.method_25294(x, y + h - 2, x + w, y + h, glowColor);
        ctx.method_25294(x + w - 2, y, x + w, y + h, glowColor);
        drawBorder(ctx, x, y, w, h, 0xFF505060);
    }
    
    /**
     * Draws a one-pixel outline that stays inside the rectangle from x to x + w and from y to y +
     * h.
     */
    private void drawBorder(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + 1, color);
        ctx.method_25294(x, y + h - 1, x + w, y + h, color);
        ctx.method_25294(x, y, x + 1, y + h, color);
        ctx.method_25294(x + w - 1, y, x + w, y + h, color);
    }
}
