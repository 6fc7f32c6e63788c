/*
 * Lists saved dye presets and lets the user save, load, delete, export and import them through
 * ConfigManager. refreshPresets rebuilds presetList, sorted case-insensitively, after each change.
 * method_25394 draws the list each frame and also polls the left mouse button, turning a new press
 * into handleListClick, while method_25401 moves scrollOffset one row at a time.
 * selectedPresetName, set by a click or by saving, is the preset that Load and Delete act on.
 * Export and Import pass the whole config as text through field_1774 on the clipboard.
 */
package org.NordeVo.armordye.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.NordeVo.armordye.config.ConfigManager;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class PresetManagerScreen extends class_437 {

    private final class_437 parent;
    
    // GUI Config
    private static final int GUI_WIDTH = 300;
    private static final int GUI_HEIGHT = 220;
    private int guiLeft, guiTop;
    private long startTime;

    // Widgets
    private class_342 presetNameField;
    /**
     * Holds a name rather than an index, so the same preset stays selected after sorting or
     * scrolling; while it is null, Load and Delete do nothing.
     */
    private String selectedPresetName = null;
    private List<String> presetList = new ArrayList<>();
    /**
     * Index of the first drawn row, kept between 0 and size - 7.
     */
    private int scrollOffset = 0;
    /**
     * The button state from the previous frame, so a held button selects only once.
     */
    private boolean wasMouseDown = false;
    
    // Theme
    private static final int PANEL_BG = 0xE0101015;
    private static final int PANEL_BORDER = 0xFF505060;
    private static final int ACCENT_1 = 0xFFAA00FF;

    public PresetManagerScreen(class_437 parent) {
        super(class_2561.method_43470("Preset Manager"));
        this.parent = parent;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        guiLeft = (this.field_22789 - GUI_WIDTH) / 2;
        guiTop = (this.field_22790 - GUI_HEIGHT) / 2;

        // Builds the list before any drawing and re-clamps scrollOffset whenever the screen is
        // laid out again.
        refreshPresets();

        // Save new preset
        this.presetNameField = new class_342(this.field_22793, guiLeft + 20, guiTop + 160, 160, 20, class_2561.method_43470("Preset Name"));
        this.presetNameField.method_1880(32);
        this.presetNameField.method_47404(class_2561.method_43470("Enter preset name..."));
        this.method_37063(this.presetNameField);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save New"), button -> {
            String name = presetNameField.method_1882();
            // Blank or whitespace-only names are ignored; "  Night  " is saved and selected as
            // "Night".
            if (name != null && !name.trim().isEmpty()) {
                ConfigManager.getInstance().savePreset(name.trim());
                refreshPresets();
                selectedPresetName = name.trim();
                presetNameField.method_1852("");
            }
        }).method_46434(guiLeft + 190, guiTop + 160, 90, 20).method_46431());

        // Actions Row
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Load Selected"), button -> {
            if (selectedPresetName != null) {
                ConfigManager.getInstance().loadPreset(selectedPresetName);
                // Without field_1724, the preset is still loaded and the screen still closes; only
                // the message is skipped.
                if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                    this.field_22787.field_1724.method_7353(class_2561.method_43470("§aLoaded preset: " + selectedPresetName), true);
                }
                method_25419();
            }
        }).method_46434(guiLeft + 20, guiTop + 190, 80, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Delete"), button -> {
            if (selectedPresetName != null) {
                ConfigManager.getInstance().deletePreset(selectedPresetName);
                refreshPresets();
                // The deleted name is no longer in the list, so the selection is cleared.
                selectedPresetName = null;
            }
        }).method_46434(guiLeft + 110, guiTop + 190, 80, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> method_25419())
                .method_46434(guiLeft + 200, guiTop + 190, 80, 20).method_46431());

        // Import/Export (Utility Buttons)
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Export Copy"), button -> {
            String json = ConfigManager.getInstance().exportConfig();
            if (this.field_22787 != null) {
                this.field_22787.field_1774.method_1455(json);
                if (this.field_22787.field_1724 != null) {
                    this.field_22787.field_1724.method_7353(class_2561.method_43470("§aConfig copied to clipboard!"), true);
                }
            }
        }).method_46434(guiLeft + 20, guiTop + 130, 80, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Import Paste"), button -> {
            if (this.field_22787 != null) {
                String json = this.field_22787.field_1774.method_1460();
                // The list is rebuilt only after a successful import; a failure leaves presets and
                // selection as they were.
                if (ConfigManager.getInstance().importConfig(json)) {
                    refreshPresets();
                    if (this.field_22787.field_1724 != null) {
                        this.field_22787.field_1724.method_7353(class_2561.method_43470("§aConfig imported successfully!"), true);
                    }
                } else if (this.field_22787.field_1724 != null) {
                     this.field_22787.field_1724.method_7353(class_2561.method_43470("§cFailed to import config (Invalid JSON)"), true);
                }
            }
        }).method_46434(guiLeft + 110, guiTop + 130, 80, 20).method_46431());
    }

    /**
     * For example, with 10 presets scrolled to offset 3, a drop to 8 presets gives min(3, max(0,
     * 1)) = 1. A null map leaves the list empty, and the offset then drops to 0.
     */
    private void refreshPresets() {
        presetList.clear();
        Map<String, ConfigManager.DyePreset> presets = ConfigManager.getInstance().getPresets();
        if (presets != null) {
            presetList.addAll(presets.keySet());
            presetList.sort(String::compareToIgnoreCase);
        }
        // A shorter list pulls the offset back so the last rows stay filled (7 as in method_25401).
        scrollOffset = Math.min(scrollOffset, Math.max(0, presetList.size() - 7));
    }

    @Override
    public void method_25419() {
        // When field_22787 is null, nothing happens and the screen stays.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
        drawGlassPanel(context, guiLeft, guiTop, GUI_WIDTH, GUI_HEIGHT);

        // Title
        context.method_25300(this.field_22793, "Manage Presets", guiLeft + 150, guiTop + 10, ACCENT_1);

        // List Background
        int listX = guiLeft + 20;
        // The list box geometry is repeated in handleListClick, so both places must change
        // together.
        int listY = guiTop + 35;
        int listW = 260;
        int listH = 115;
        context.method_25294(listX, listY, listX + listW, listY + listH, 0x60000000);
        drawBorder(context, listX, listY, listW, listH, 0xFF404040);

        // Input Handling for List
        boolean isMouseDown = GLFW.glfwGetMouseButton(class_310.method_1551().method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        // Acts only on the frame where the button goes down, and only presses inside the list
        // rectangle change anything, because handleListClick checks bounds.
        if (isMouseDown && !wasMouseDown) {
            handleListClick(mouseX, mouseY);
        }
        // Updated every frame; skipping it would make a later press look like it was still being
        // held.
        wasMouseDown = isMouseDown;

        // Draw List/ScrollBox
        int entryHeight = 15;
        // 115 / 15 = 7 with integer division, which matches the 7 used when scrolling.
        int maxItems = listH / entryHeight;
        
        // Scissor for clipping
        context.method_44379(listX, listY, listX + listW, listY + listH);
        
        for (int i = 0; i < presetList.size(); i++) {
            // Draws maxItems + 1 = 8 rows; the eighth starts at listY + 110 and is cut off at
            // listY + 115 by the clipping area.
            if (i < scrollOffset || i >= scrollOffset + maxItems + 1) continue;
            
            String name = presetList.get(i);
            // With scrollOffset 2, entry 4 is drawn at listY + 5 + 2 * 15 = listY + 35.
            int entryY = listY + 5 + ((i - scrollOffset) * entryHeight);
            boolean selected = name.equals(selectedPresetName);
            boolean hovered = mouseX >= listX && mouseX < listX + listW && mouseY >= entryY && mouseY < entryY + entryHeight;

            if (selected) {
                context.method_25294(listX + 2, entryY, listX + listW - 2, entryY + entryHeight, 0x80AA00FF); // Purple accent
            } else if (hovered) {
                context.method_25294(listX + 2, entryY, listX + listW - 2, entryY + entryHeight, 0x40FFFFFF);
            }

            // Text is brightest when selected, slightly dimmer when hovered, and grey otherwise.
            context.method_25303(this.field_22793, name, listX + 8, entryY + 4, selected ? 0xFFFFFFFF : (hovered ? 0xFFEEEEEE : 0xFFAAAAAA));
        }
        
        // Ends the clipping started before the loop, so the widgets drawn next are not cut off.
        context.method_44380();

        // Widgets are painted after the list and outside the clipping.
        super.method_25394(context, mouseX, mouseY, delta);
    }
    
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Any nonzero wheel amount moves exactly one row, upward when positive; horizontal-only
        // scrolling falls through to super.
        if (verticalAmount != 0) {
            // With 12 presets maxScroll is 5, so the last window shows entries 5 to 11.
            int maxScroll = Math.max(0, presetList.size() - 7); // 7 is approx max items visible
            if (verticalAmount > 0) {
                scrollOffset = Math.max(0, scrollOffset - 1);
            } else {
                scrollOffset = Math.min(maxScroll, scrollOffset + 1);
            }
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }
    
    private void handleListClick(double mouseX, double mouseY) {
        int listX = guiLeft + 20;
        int listY = guiTop + 35;
        int listW = 260;
        int listH = 115;
        
        int entryHeight = 15;
        // The five-pixel top padding is excluded, while the bottom edge reaches the partly drawn
        // eighth row.
        if (mouseX >= listX && mouseX < listX + listW && mouseY >= listY + 5 && mouseY < listY + listH) {
            // Inverts the row formula used in drawing. Clicks in the top padding or below the last
            // entry fail the bounds checks and leave the selection unchanged.
            int index = scrollOffset + (int)((mouseY - listY - 5) / entryHeight);
            // With scrollOffset 3 and mouseY = listY + 40, (40 - 5) / 15 = 2, so entry 5 is
            // selected.
            if (index >= 0 && index < presetList.size()) {
                selectedPresetName = presetList.get(index);
            }
        }
    }


    /**
     * The glow alpha follows 40 + 20 * sin(2t), so it varies between 20 and 60.
     */
    private void drawGlassPanel(class_332 ctx, int x, int y, int w, int h) {
        ctx.method_25294(x, y, x + w, y + h, PANEL_BG);
        float time = (System.currentTimeMillis() - startTime) / 1000.0f;
        int glowAlpha = (int)(40 + 20 * Math.sin(time * 2.0f));
        int glowColor = (glowAlpha << 24) | 0xAA00FF;
        ctx.method_25294(x, y, x + w, y + 1, glowColor);
        ctx.method_25294(x, y + h - 1, x + w, y + h, glowColor);
        ctx.method_25294(x, y, x + 1, y + h, glowColor);
        ctx.method_25294(x + w - 1, y, x + w, y + h, glowColor);
        drawBorder(ctx, x, y, w, h, PANEL_BORDER);
    }
    
    /**
     * Draws a one-pixel outline inside the rectangle, with each side filled separately.
     */
    private void drawBorder(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + 1, color);
        ctx.method_25294(x, y + h - 1, x + w, y + h, color);
        ctx.method_25294(x, y, x + 1, y + h, color);
        ctx.method_25294(x + w - 1, y, x + w, y + h, color);
    }
}
