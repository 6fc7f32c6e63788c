/*
 * Draws a client-side dye picker and saves the chosen dye into ConfigManager, keyed by the display
 * name of the armor item in the selected slot plus that slot. The list comes from DyeRegistry for
 * the active category, is filtered by the search text, sorted with favorites first, and shown one
 * page at a time. Each frame, the render method polls the mouse through GLFW and turns new presses
 * into handleMouseClick calls. It then recomputes hover flags and draws every panel. Drawing,
 * hover tests and click tests each compute the same pixel geometry separately, so moving one
 * element means changing it in all three places.
 */
package org.NordeVo.armordye.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

import org.NordeVo.armordye.config.ConfigManager;
import org.NordeVo.armordye.registry.DyeRegistry;
import org.NordeVo.armordye.util.ColorHelper;
import org.lwjgl.glfw.GLFW;

/**
 * Dye Customization GUI with:
 * - Category tabs
 * - Slot selector
 * - Dye list with search
 * - Preview panel
 */
@Environment(EnvType.CLIENT)
public class DyeCustomizationScreen extends class_437 {
    // Dynamic GUI dimensions (calculated based on screen size)
    private int guiWidth;
    private int guiHeight;
    private int leftPanelWidth;
    private int rightPanelWidth;
    /**
     * Number of dye rows shown per page, never below 5. It is also the stride used to turn
     * currentPage into an index in filteredDyes.
     */
    private int dyesPerPage;
    // Fixed UI constants
    private int filterTabHeight;
    private int tabHeight;
    private int dyeEntryHeight;
    private int buttonHeight;
    private int titleOffset;
    private int navButtonWidth;
    private float scaleFactor;

    /**
     * Top-left corner of the centered panel. Every drawn element and every hit test is offset from
     * this point.
     */
    private int guiLeft, guiTop;
    /**
     * The starting slot is field_6174, which getSlotName labels "Chest".
     */
    private class_1304 selectedSlot = class_1304.field_6174;
    private DyeRegistry.Category selectedCategory = DyeRegistry.Category.ALL;
    /**
     * Zero-based page index. refreshDyes and onSearchChanged reset it to 0, and the Prev and Next
     * clicks keep it inside the list.
     */
    private int currentPage = 0;
    /**
     * Unfiltered dyes for selectedCategory. refreshDyes replaces this list; searching and sorting
     * never change it.
     */
    private List<DyeRegistry.DyeData> dyes;
    /**
     * Search-filtered, favorites-first copy of dyes. Paging, hover indexes, the tooltip and clicks
     * all index into this list.
     */
    private List<DyeRegistry.DyeData> filteredDyes;
    private class_342 searchField;
    private long startTime;
    /**
     * Absolute index into filteredDyes, not a row on the page, or -1 when no row is under the
     * mouse.
     */
    private int hoveredDyeIndex = -1;
    private boolean hoveredPrev, hoveredNext, hoveredClear, hoveredPresets;
    /**
     * Index 0 to 2 of the hovered category tab. It follows the ALL, SKYBLOCK, CUSTOM order used in
     * both drawFilterTabs and handleMouseClick.
     */
    private int hoveredFilterTab = -1;

    // Modern color scheme
    private static final int PANEL_BG = 0xE0101015;
    private static final int PANEL_BORDER = 0xFF505060;
    private static final int ACCENT_1 = 0xFFAA00FF;
    private static final int ACCENT_2 = 0xFF00AAFF;
    private static final int TEXT_WHITE = 0xFFFFFFFF;
    private static final int TEXT_GRAY = 0xFFAAAAAA;
    private static final int TEXT_DIM = 0xFF606060;
    private static final int ACCENT_SKYBLOCK = 0xFFFFAA00;
    private static final int ACCENT_CUSTOM = 0xFF55FF55;

    private double lastMouseX, lastMouseY;
    /**
     * Button states from the previous frame. Comparing them with the current state turns a held
     * button into a single click on the frame it goes down.
     */
    private boolean wasMouseDown = false;
    private boolean wasRightMouseDown = false;
    /**
     * Set by a click on the speed slider and cleared on any frame where the left button is up.
     * While it is set, every frame moves the speed to follow the mouse.
     */
    private boolean isDraggingSpeed = false;
    private boolean hoveredRandomize = false;
    private boolean hoveredApplyAll = false;

    /**
     * refreshDyes runs here so the dye lists exist before the first init. searchField is still
     * null at this point, so updateFilteredList treats the query as empty.
     */
    public DyeCustomizationScreen() {
        super(class_2561.method_43470("Armor Dye Customizer"));
        this.startTime = System.currentTimeMillis();
        refreshDyes();
    }

    /**
     * The order matters: the new category list is filtered and sorted first, then the page goes
     * back to 0, so a category with fewer dyes never shows an out-of-range page.
     */
    private void refreshDyes() {
        this.dyes = DyeRegistry.getDyes(selectedCategory);
        updateFilteredList();
        this.currentPage = 0;
    }

    /**
     * Matches dyes by case-insensitive substring. The trimmed, lowercased query "sky " matches a
     * dye named "Skyblue". An empty query keeps every dye.
     */
    private void updateFilteredList() {
        // Safe access to searchField
        String query = (searchField != null) ? searchField.method_1882().toLowerCase().trim() : "";
        // With no dye list yet, filteredDyes is left as it was instead of being cleared.
        if (dyes == null) return;

        if (query.isEmpty()) {
            // A fresh ArrayList is built so that sortDyes reorders this copy and not the list held
            // in dyes.
            this.filteredDyes = new ArrayList<>(dyes);
        } else {
            this.filteredDyes = new ArrayList<>();
            for (DyeRegistry.DyeData dye : dyes) {
                if (dye.name().toLowerCase().contains(query)) {
                    this.filteredDyes.add(dye);
                }
            }
        }
        // Sorting happens after every filter, so a favorite stays at the top of any search result
        // that contains it.
        sortDyes();
    }

    /**
     * Called by the search field each time its text changes. The page resets because the old page
     * may lie past the end of the shorter result.
     */
    private void onSearchChanged(String newText) {
        updateFilteredList();
        currentPage = 0;
    }

    /**
     * Favorites come first, then String.compareTo orders by name within each group. That
     * comparison is case-sensitive, so "Zinc" sorts before "amber" because 'Z' has a lower code
     * than 'a'.
     */
    private void sortDyes() {
        if (filteredDyes == null) return;
        filteredDyes.sort((d1, d2) -> {
            boolean f1 = ConfigManager.getInstance().isFavorite(d1.name());
            boolean f2 = ConfigManager.getInstance().isFavorite(d2.name());
            if (f1 && !f2) return -1;
            if (!f1 && f2) return 1;
            return d1.name().compareTo(d2.name());
        });
    }

    @Override
    protected void method_25426() {
        // The base init runs first, before this method builds its own layout and widget.
        super.method_25426();

        // Dynamic GUI dimensions: fill 65% of screen (min bounds)
        this.guiWidth = (int)(field_22789 * 0.65);
        this.guiHeight = (int)(field_22790 * 0.65);
        this.guiWidth = Math.max(guiWidth, 400);   // Min 400px
        this.guiHeight = Math.max(guiHeight, 300);  // Min 300px

        // Fixed UI element sizes
        this.filterTabHeight = 20;
        this.tabHeight = 20;
        this.dyeEntryHeight = 22;
        this.buttonHeight = 18;
        this.titleOffset = 25;
        this.navButtonWidth = 60;
        this.scaleFactor = 1.0f;

        // Split into preview (left) and dye list (right) panels
        this.leftPanelWidth = (int)(guiWidth * 0.28);
        // The left panel takes 28 percent, and the right panel gets the rest minus a 20px gutter.
        // For a 555 width that is 155 on the left and 380 on the right.
        this.rightPanelWidth = guiWidth - leftPanelWidth - 20;  // Right panel takes remaining space

        // Calculate dyes per page: fill available space
        int listAreaHeight = guiHeight - 100 - 35;
        this.dyesPerPage = Math.max(5, listAreaHeight / dyeEntryHeight);

        // Integer centering. With 854 - 555 = 299 this gives guiLeft 149, and with 480 - 312 = 168
        // it gives guiTop 84.
        this.guiLeft = (field_22789 - guiWidth) / 2;
        this.guiTop = (field_22790 - guiHeight) / 2;

        // The search box is placed at leftPanelWidth + 10. The tabs, list and buttons of the right
        // panel use leftPanelWidth + 15.
        int panelX = guiLeft + leftPanelWidth + 10;
        int panelY = guiTop + titleOffset;
        int panelW = rightPanelWidth;

        // The field is rebuilt on every init (for example after a resize), so any typed query is
        // lost. The refreshDyes call below then refilters the list and resets it to page 0.
        this.searchField = new class_342(this.field_22793, panelX + 2, panelY + 2, panelW - 4, 16, class_2561.method_43470("Search"));
        // Registers onSearchChanged so that every edit refilters the list and returns to page 0.
        this.searchField.method_1863(this::onSearchChanged);
        // Input is capped at 32 characters.
        this.searchField.method_1880(32);
        this.method_37063(this.searchField);

        // This runs after the new field exists, so the filter reads the new field's text and not
        // the text of a field discarded by an earlier init.
        refreshDyes();
    }

    // Don't pause the game while this screen is open
    @Override public boolean method_25421() { return false; }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Dim the world behind the GUI
        ctx.method_25294(0, 0, field_22789, field_22790, 0xC0101010);

        // Button states are read straight from the GLFW window each frame. In GLFW, button 0 is
        // the left mouse button and button 1 is the right one.
        boolean isMouseDown = GLFW.glfwGetMouseButton(class_310.method_1551().method_22683().method_4490(), 0) == GLFW.GLFW_PRESS;
        boolean isRightMouseDown = GLFW.glfwGetMouseButton(class_310.method_1551().method_22683().method_4490(), 1) == GLFW.GLFW_PRESS;

        if (isMouseDown) {
            // A click fires only on the frame the button goes from up to down, so holding the
            // button does not repeat the click.
            if (!wasMouseDown) {
                handleMouseClick(mouseX, mouseY, 0);
            }
            // This also runs on the press frame, right after a slider click has set the drag flag,
            // so the speed follows the mouse from the very first frame.
            if (isDraggingSpeed) {
                updateSpeedSlider(mouseX);
            }
        } else {
            isDraggingSpeed = false;
        }

        if (isRightMouseDown && !wasRightMouseDown) {
            handleMouseClick(mouseX, mouseY, 1);
        }

        // States are saved after both edge checks so that the next frame compares against this
        // frame.
        wasMouseDown = isMouseDown;
        wasRightMouseDown = isRightMouseDown;
        lastMouseX = mouseX;
        lastMouseY = mouseY;

        // Hover flags are recomputed after the click has been handled. A click therefore acts on
        // the hover index from the previous frame, while all drawing below uses the current one.
        updateHoverStates(mouseX, mouseY);
        drawGlassPanel(ctx, guiLeft, guiTop, guiWidth, guiHeight, true);
        drawAnimatedTitle(ctx);
        drawPreviewPanel(ctx, mouseX, mouseY);
        drawDyeSelectionPanel(ctx, mouseX, mouseY);
        drawPresetsButton(ctx, mouseX, mouseY);
        drawClearButton(ctx, mouseX, mouseY);
        drawRandomizeButton(ctx, mouseX, mouseY);
        drawApplyAllButton(ctx, mouseX, mouseY);
        // The base draw call comes after the panels, so anything it draws sits on top of them. The
        // tooltip is drawn last so it covers everything.
        super.method_25394(ctx, mouseX, mouseY, delta);
        // The size check covers a list that has become shorter since the index was set.
        if (hoveredDyeIndex != -1 && hoveredDyeIndex < filteredDyes.size()) {
            ctx.method_51438(this.field_22793, class_2561.method_43470(filteredDyes.get(hoveredDyeIndex).name()), mouseX, mouseY);
        }
    }

    /** Recomputes which element the mouse is over. */
    private void updateHoverStates(int mouseX, int mouseY) {
        hoveredDyeIndex = -1;
        hoveredPrev = false;
        hoveredNext = false;
        hoveredClear = false;
        hoveredPresets = false;
        hoveredRandomize = false;
        hoveredApplyAll = false;
        hoveredFilterTab = -1;

        int panelX = guiLeft + leftPanelWidth + 15;
        int filterTabY = guiTop + titleOffset + 25;
        // With a right panel width of 380, each tab slot is 370 / 3 = 123px wide. Only the first
        // 121px count as the tab, which leaves a 2px gap.
        int filterTabWidth = (rightPanelWidth - 10) / 3;

        for (int i = 0; i < 3; i++) {
            int tabX = panelX + 5 + i * filterTabWidth;
            if (mouseX >= tabX && mouseX < tabX + filterTabWidth - 2 &&
                    mouseY >= filterTabY && mouseY < filterTabY + filterTabHeight) {
                hoveredFilterTab = i;
            }
        }

        int slotTabY = filterTabY + filterTabHeight + 5;
        int listY = slotTabY + tabHeight + 5;
        int dyeListX = panelX;
        int dyeListY = listY + 3;
        int dyeListWidth = rightPanelWidth - 10;

        // Rows are checked only for the current page. With 8 rows per page, page 2 covers indexes
        // 16 to 23, and the loop stops early at the end of the list.
        int startIndex = currentPage * dyesPerPage;
        for (int i = 0; i < dyesPerPage; i++) {
            if (startIndex + i >= filteredDyes.size()) break;
            int entryY = dyeListY + i * dyeEntryHeight;
            if (mouseX >= dyeListX + 5 && mouseX < dyeListX + 5 + dyeListWidth - 10 &&
                    mouseY >= entryY && mouseY < entryY + dyeEntryHeight - 2) {
                hoveredDyeIndex = startIndex + i;
            }
        }

        // Prev starts at panelX + 15 and Next at panelX + 135, matching drawNavigation's x and x +
        // 120. Both are navButtonWidth wide.
        int navY = guiTop + guiHeight - 35;
        int prevX = panelX + 15;
        int nextX = panelX + 135;
        if (mouseX >= prevX && mouseX < prevX + navButtonWidth && mouseY >= navY && mouseY < navY + buttonHeight) hoveredPrev = true;
        if (mouseX >= nextX && mouseX < nextX + navButtonWidth && mouseY >= navY && mouseY < navY + buttonHeight) hoveredNext = true;

        int btnY = guiTop + guiHeight - 25;
        // Presets and Clear split the left panel width less 20px. With leftPanelWidth 155 each is
        // 67px wide, with a 5px gap between them.
        int btnW = (leftPanelWidth - 20) / 2;
        int presetsX = guiLeft + 15;
        if (mouseX >= presetsX && mouseX < presetsX + btnW && mouseY >= btnY && mouseY < btnY + buttonHeight) hoveredPresets = true;
        int clearX = presetsX + btnW + 5;
        if (mouseX >= clearX && mouseX < clearX + btnW && mouseY >= btnY && mouseY < btnY + buttonHeight) hoveredClear = true;

        int leftPanelX = guiLeft + 10;
        int leftPanelW = leftPanelWidth - 5;
        // This repeats drawPreviewPanel's panel height, so the 20x20 dice button sits 2px inside
        // the panel's bottom-right corner.
        int panelH = guiHeight - titleOffset - 40;
        int rndBtnX = leftPanelX + leftPanelW - 22;
        int rndBtnY = guiTop + titleOffset + panelH - 22;
        if (mouseX >= rndBtnX && mouseX < rndBtnX + 20 && mouseY >= rndBtnY && mouseY < rndBtnY + 20) hoveredRandomize = true;

        // Apply All is a fixed 70px wide. It starts 5px after the Next button, which ends at
        // panelX + 195.
        int applyAllX = panelX + 200;
        int applyAllY = guiTop + guiHeight - 35;
        if (mouseX >= applyAllX && mouseX < applyAllX + 70 && mouseY >= applyAllY && mouseY < applyAllY + buttonHeight) hoveredApplyAll = true;
    }

    /**
     * Fills the panel, then draws a pulsing 2px glow on all four edges over a 1px border. The
     * mainPanel flag picks the border color.
     */
    private void drawGlassPanel(class_332 ctx, int x, int y, int w, int h, boolean mainPanel) {
        ctx.method_25294(x, y, x + w, y + h, PANEL_BG);
        float time = (System.currentTimeMillis() - startTime) / 1000f;
        // The sine wave keeps the glow alpha between 20 and 60.
        int glowAlpha = (int)(40 + 20 * Math.sin(time * 2));
        // Shifting the alpha into the top byte and combining it with an RGB value produces the
        // ARGB color the fill calls expect.
        int glowColor = (glowAlpha << 24) | 0xAA00FF;
        ctx.method_25294(x, y, x + w, y + 2, glowColor);
        ctx.method_25294(x, y, x + 2, y + h, glowColor);
        ctx.method_25294(x, y + h - 2, x + w, y + h, glowColor);
        ctx.method_25294(x + w - 2, y, x + w, y + h, glowColor);
        int borderColor = mainPanel ? PANEL_BORDER : 0x80404080;
        drawBorder(ctx, x, y, w, h, borderColor);
    }

    /**
     * Draws four 1px strips along the inside edges of the rectangle, so the border never grows
     * beyond w by h.
     */
    private void drawBorder(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + 1, color);
        ctx.method_25294(x, y + h - 1, x + w, y + h, color);
        ctx.method_25294(x, y, x + 1, y + h, color);
        ctx.method_25294(x + w - 1, y, x + w, y + h, color);
    }

    /**
     * The title is drawn twice: first as a faint shadow offset by 1px, then in the animated color
     * on top of it.
     */
    private void drawAnimatedTitle(class_332 ctx) {
        int titleColor = ColorHelper.getAnimatedColor("#8040FF", "#40A0FF", 0.3);
        String title = "✦ ARMOR DYE ✦";
        int titleWidth = field_22793.method_1727(title);
        int titleX = guiLeft + guiWidth / 2 - titleWidth / 2;
        int titleY = guiTop + 8;
        ctx.method_51433(field_22793, title, titleX + 1, titleY + 1, 0x40000000, false);
        ctx.method_51433(field_22793, title, titleX, titleY, titleColor, false);
    }

    /**
     * Left column: slot label, armor name, a color swatch, the effect toggles and the dye count.
     * Its offsets +65, +15, +30, +48 and +70 are repeated in handleMouseClick's hit tests.
     */
    private void drawPreviewPanel(class_332 ctx, int mouseX, int mouseY) {
        int panelX = guiLeft + 10;
        int panelY = guiTop + titleOffset;
        int panelW = leftPanelWidth - 5;
        int panelH = guiHeight - titleOffset - 40;

        ctx.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, 0x80101020);
        drawBorder(ctx, panelX, panelY, panelW, panelH, 0x60606080);

        // The display name of the equipped item, together with the slot, is the key for loading
        // the customization. An empty slot or missing player gives null, and then nothing is
        // loaded.
        String armorName = getCurrentArmorName(selectedSlot);
        ConfigManager.Customization customization = null;
        if (armorName != null && !armorName.isEmpty()) {
            customization = ConfigManager.getInstance().getCustomization(armorName, selectedSlot);
        }

        String slotLabel = getSlotIcon(selectedSlot) + " " + getSlotName(selectedSlot);
        ctx.method_27534(field_22793, class_2561.method_43470(slotLabel), panelX + panelW / 2, panelY + 8, ACCENT_1);

        int textY = panelY + 28;
        ctx.method_27534(field_22793, class_2561.method_43470("Armor:"), panelX + panelW / 2, textY, TEXT_GRAY);

        String displayName = (armorName != null) ? armorName : "None";
        // Names longer than 14 characters are cut to 12 and given "..", so a 20-character name
        // shows as 14 characters.
        if (displayName.length() > 14) displayName = displayName.substring(0, 12) + "..";
        ctx.method_27534(field_22793, class_2561.method_43470(displayName), panelX + panelW / 2, textY + 12, TEXT_WHITE);

        // Hex Edit Button (on panel if customized)
        if (customization != null) {
            drawHexButton(ctx, panelX + panelW - 24, panelY + 4, mouseX, mouseY);
        }

        int previewX = panelX + 15;
        int previewY = panelY + 65;
        int previewSize = panelW - 30;

        ctx.method_27534(field_22793, class_2561.method_43470("Current Dye"), panelX + panelW / 2, previewY - 12, TEXT_DIM);

        // A customization that is present but not enabled is drawn the same as having none.
        if (customization != null && customization.isEnabled()) {
            int color;
            if (customization.animated) {
                color = ColorHelper.getAnimatedColor(customization.startHex, customization.endHex, customization.speed);
            } else {
                color = ColorHelper.parseHex(customization.startHex);
            }
            // The alpha byte is forced to full so that a parsed RGB value with zero alpha still
            // shows.
            int colorWithAlpha = 0xFF000000 | color;
            ctx.method_25294(previewX, previewY, previewX + previewSize, previewY + previewSize, colorWithAlpha);
            float time = (System.currentTimeMillis() - startTime) / 1000f;
            // The border alpha pulses between 70 and 230 while keeping the dye's own RGB.
            int borderAlpha = (int)(150 + 80 * Math.sin(time * 3));
            int animBorder = (borderAlpha << 24) | (color & 0xFFFFFF);
            drawBorder(ctx, previewX - 1, previewY - 1, previewSize + 2, previewSize + 2, animBorder);

            if (customization.animated) {
                ctx.method_27534(field_22793, class_2561.method_43470("⟳ Animated"), panelX + panelW / 2, previewY + previewSize + 5, 0xFF40FF40);
            }
            // The toggles sit 15px and 30px below the swatch, and the speed slider 48px below.
            // handleMouseClick tests these same offsets.
            drawToggle(ctx, panelX + 15, previewY + previewSize + 15, "Particles", customization.particlesEnabled, mouseX, mouseY);
            drawToggle(ctx, panelX + 15, previewY + previewSize + 30, "Glow", customization.glowEnabled, mouseX, mouseY);
            if (customization.animated) {
                drawSpeedSlider(ctx, panelX + 15, previewY + previewSize + 48, customization.speed, mouseX, mouseY);
            }

        } else {
            ctx.method_25294(previewX, previewY, previewX + previewSize, previewY + previewSize, 0xFF202030);
            ctx.method_27534(field_22793, class_2561.method_43470("None"), panelX + panelW / 2, previewY + previewSize / 2 - 4, TEXT_DIM);
            drawBorder(ctx, previewX, previewY, previewSize, previewSize, 0x40606080);
        }

        // The count shows the filtered total, not the size of the unfiltered category.
        int countY = previewY + previewSize + 70;
        ctx.method_27534(field_22793, class_2561.method_43470("Total: " + filteredDyes.size() + " dyes"), panelX + panelW / 2, countY, TEXT_DIM);
    }

    /**
     * The hover zone runs from the box across the label plus 15px. The click zone in
     * handleMouseClick is instead a fixed 80px strip.
     */
    private void drawToggle(class_332 ctx, int x, int y, String label, boolean enabled, int mouseX, int mouseY) {
        int boxSize = 10;
        boolean hovered = mouseX >= x && mouseX < x + boxSize + field_22793.method_1727(label) + 15 &&
                mouseY >= y && mouseY < y + boxSize;
        // Checkbox
        ctx.method_25294(x, y, x + boxSize, y + boxSize, 0xFF000000);
        drawBorder(ctx, x, y, boxSize, boxSize, hovered ? 0xFFAAAAAA : 0xFF606060);
        if (enabled) {
            ctx.method_27535(field_22793, class_2561.method_43470("✓"), x + 2, y + 1, 0xFF40FF40);
        }
        // Label
        ctx.method_27535(field_22793, class_2561.method_43470(label), x + boxSize + 5, y + 1, hovered ? TEXT_WHITE : TEXT_GRAY);
    }

    /**
     * Right column: category tabs, slot tabs, the current page of dye rows, and the navigation.
     * Rows start at listY + 3, the same position updateHoverStates uses.
     */
    private void drawDyeSelectionPanel(class_332 ctx, int mouseX, int mouseY) {
        int panelX = guiLeft + leftPanelWidth + 15;
        int panelY = guiTop + titleOffset;
        int panelW = rightPanelWidth;

        drawFilterTabs(ctx, panelX, panelY + 25, panelW, mouseX, mouseY);

        int slotTabY = panelY + 25 + filterTabHeight + 5;
        drawSlotTabs(ctx, panelX, slotTabY, panelW, mouseX, mouseY);

        int listY = slotTabY + tabHeight + 5;
        // The list background height comes from its own constant. The row count comes from
        // dyesPerPage in the init method.
        int listHeight = guiHeight - 120 - 25;

        ctx.method_25294(panelX, listY, panelX + panelW, listY + listHeight, 0x60101020);
        drawBorder(ctx, panelX, listY, panelW, listHeight, 0x40404060);

        // Rows are drawn from the page start until dyesPerPage rows are shown or the list ends. An
        // empty list draws only the background.
        int startIndex = currentPage * dyesPerPage;
        int dyeY = listY + 3;

        for (int i = 0; i < dyesPerPage; i++) {
            if (startIndex + i >= filteredDyes.size()) break;

            DyeRegistry.DyeData dye = filteredDyes.get(startIndex + i);
            boolean hovered = (hoveredDyeIndex == startIndex + i);
            drawDyeEntry(ctx, panelX + 5, dyeY, panelW - 10, dye, hovered);
            dyeY += dyeEntryHeight;
        }

        drawNavigation(ctx, panelX + 15, guiTop + guiHeight - 35, mouseX, mouseY);
    }

    /**
     * categories, labels and colors are parallel arrays indexed by tab position. Their order must
     * match handleMouseClick and hoveredFilterTab.
     */
    private void drawFilterTabs(class_332 ctx, int x, int y, int w, int mouseX, int mouseY) {
        DyeRegistry.Category[] categories = {
                DyeRegistry.Category.ALL,
                DyeRegistry.Category.SKYBLOCK,
                DyeRegistry.Category.CUSTOM
        };
        String[] labels = {"🌐 All", "⭐ Skyblock", "🎨 Custom"};
        int[] colors = {ACCENT_2, ACCENT_SKYBLOCK, ACCENT_CUSTOM};

        int tabWidth = (w - 10) / 3;
        for (int i = 0; i < 3; i++) {
            int tabX = x + 5 + i * tabWidth;
            boolean selected = (selectedCategory == categories[i]);
            boolean hovered = (hoveredFilterTab == i);

            int tabBg = selected ? 0xC0303080 : (hovered ? 0x80252550 : 0x60181830);
            ctx.method_25294(tabX, y, tabX + tabWidth - 2, y + filterTabHeight, tabBg);

            if (selected) {
                float time = (System.currentTimeMillis() - startTime) / 1000f;
                // The selected tab's border alpha pulses between 120 and 240, in that category's
                // accent color.
                int glowAlpha = (int)(180 + 60 * Math.sin(time * 4));
                drawBorder(ctx, tabX, y, tabWidth - 2, filterTabHeight, (glowAlpha << 24) | (colors[i] & 0xFFFFFF));
            } else {
                drawBorder(ctx, tabX, y, tabWidth - 2, filterTabHeight, 0x40404060);
            }

            int textColor = selected ? colors[i] : (hovered ? TEXT_WHITE : TEXT_GRAY);
            ctx.method_27534(field_22793, class_2561.method_43470(labels[i]), tabX + (tabWidth - 2) / 2, y + 6, textColor);
        }
    }

    /**
     * Slot tabs have no stored hover field, so hover is tested inline here. The slot order must
     * match the array in handleMouseClick.
     */
    private void drawSlotTabs(class_332 ctx, int x, int y, int w, int mouseX, int mouseY) {
        class_1304[] slots = {class_1304.field_6169, class_1304.field_6174,
                class_1304.field_6172, class_1304.field_6166};
        String[] labels = {"⛑ H", "🛡 C", "👖 L", "👢 F"};
        int tabWidth = (w - 10) / 4;

        for (int i = 0; i < 4; i++) {
            int tabX = x + 5 + i * tabWidth;
            boolean selected = (selectedSlot == slots[i]);
            boolean hovered = (mouseX >= tabX && mouseX < tabX + tabWidth - 2 && mouseY >= y && mouseY < y + tabHeight);

            int tabBg = selected ? 0xC0303080 : (hovered ? 0x80252550 : 0x60181830);
            ctx.method_25294(tabX, y, tabX + tabWidth - 2, y + tabHeight, tabBg);

            if (selected) {
                float time = (System.currentTimeMillis() - startTime) / 1000f;
                int glowAlpha = (int)(180 + 60 * Math.sin(time * 4));
                drawBorder(ctx, tabX, y, tabWidth - 2, tabHeight, (glowAlpha << 24) | 0xAA00FF);
            } else {
                drawBorder(ctx, tabX, y, tabWidth - 2, tabHeight, 0x40404060);
            }

            int textColor = selected ? ACCENT_1 : (hovered ? TEXT_WHITE : TEXT_GRAY);
            ctx.method_27534(field_22793, class_2561.method_43470(labels[i]), tabX + (tabWidth - 2) / 2, y + 7, textColor);
        }
    }

    /**
     * Draws one row: a color swatch, the name, the category icon, a favorite star and an animated
     * mark, each at a fixed offset from the row's right edge.
     */
    private void drawDyeEntry(class_332 ctx, int x, int y, int w, DyeRegistry.DyeData dye, boolean hovered) {
        int h = dyeEntryHeight - 2;
        int bgColor = hovered ? 0x80404080 : 0x40202040;
        ctx.method_25294(x, y, x + w, y + h, bgColor);

        if (hovered) {
            float time = (System.currentTimeMillis() - startTime) / 1000f;
            int glowAlpha = (int)(100 + 50 * Math.sin(time * 5));
            drawBorder(ctx, x, y, w, h, (glowAlpha << 24) | 0x00AAFF);
        } else {
            drawBorder(ctx, x, y, w, h, 0x30404060);
        }

        int swatchSize = 16;
        int swatchX = x + 6;
        // Centers the 16px swatch vertically in the 20px row: (20 - 16) / 2 = 2.
        int swatchY = y + (h - swatchSize) / 2;

        int color;
        if (dye.animated()) {
            // List swatches always animate at speed 1.0. The speed of a dye once applied comes
            // from onDyeSelected.
            color = ColorHelper.getAnimatedColor(dye.startHex(), dye.endHex(), 1.0);
        } else {
            color = ColorHelper.parseHex(dye.startHex());
        }

        ctx.method_25294(swatchX, swatchY, swatchX + swatchSize, swatchY + swatchSize, 0xFF000000 | color);
        drawBorder(ctx, swatchX, swatchY, swatchSize, swatchSize, 0xA0FFFFFF);

        String name = dye.name();
        // Names longer than 22 characters keep their first 20 and gain "..".
        if (name.length() > 22) name = name.substring(0, 20) + "..";

        int nameColor = hovered ? TEXT_WHITE : TEXT_GRAY;
        ctx.method_27535(field_22793, class_2561.method_43470(name), x + 28, y + (h - 8) / 2, nameColor);

        // Only SKYBLOCK gets the star icon and orange color. Any other category shows the custom
        // icon.
        int catColor = (dye.category() == DyeRegistry.Category.SKYBLOCK) ? ACCENT_SKYBLOCK : ACCENT_CUSTOM;
        String catIcon = (dye.category() == DyeRegistry.Category.SKYBLOCK) ? "⭐" : "🎨";
        ctx.method_27535(field_22793, class_2561.method_43470(catIcon), x + w - 25, y + (h - 8) / 2, catColor);

        if (ConfigManager.getInstance().isFavorite(dye.name())) {
            ctx.method_27535(field_22793, class_2561.method_43470("⭐"), x + w - 40, y + (h - 8) / 2, 0xFFFFD700);
        }

        if (dye.animated()) {
            ctx.method_27535(field_22793, class_2561.method_43470("⟳"), x + w - 55, y + (h - 8) / 2, 0xFF40FF40);
        }
    }

    /**
     * Ceiling division: 17 dyes at 8 per page gives (17 + 7) / 8 = 3 pages. An empty list gives 0,
     * which is raised to 1 so the label reads "1/1".
     */
    private void drawNavigation(class_332 ctx, int x, int y, int mouseX, int mouseY) {
        int totalPages = (filteredDyes.size() + dyesPerPage - 1) / dyesPerPage;
        if (totalPages == 0) totalPages = 1;

        int prevBg = hoveredPrev ? 0x80404080 : 0x40202040;
        ctx.method_25294(x, y, x + navButtonWidth, y + buttonHeight, prevBg);
        drawBorder(ctx, x, y, navButtonWidth, buttonHeight, hoveredPrev ? ACCENT_2 : 0x40404060);
        // Prev is dimmed on page 0, which is the same condition under which the click handler
        // refuses to go back.
        ctx.method_27534(field_22793, class_2561.method_43470("◄ Prev"), x + 30, y + 5, currentPage > 0 ? (hoveredPrev ? TEXT_WHITE : TEXT_GRAY) : TEXT_DIM);

        String pageText = (currentPage + 1) + "/" + totalPages;
        ctx.method_27534(field_22793, class_2561.method_43470(pageText), x + 95, y + 5, TEXT_GRAY);

        int nextX = x + 120;
        int nextBg = hoveredNext ? 0x80404080 : 0x40202040;
        ctx.method_25294(nextX, y, nextX + navButtonWidth, y + buttonHeight, nextBg);
        drawBorder(ctx, nextX, y, navButtonWidth, buttonHeight, hoveredNext ? ACCENT_2 : 0x40404060);
        // Next is active only if the next page's first index, (currentPage + 1) * dyesPerPage, is
        // still inside the list. The click handler checks the same condition.
        ctx.method_27534(field_22793, class_2561.method_43470("Next ►"), nextX + 30, y + 5, (currentPage + 1) * dyesPerPage < filteredDyes.size() ? (hoveredNext ? TEXT_WHITE : TEXT_GRAY) : TEXT_DIM);
    }

    /**
     * The x position repeats updateHoverStates: the presets offset plus one button width plus 5px.
     */
    private void drawClearButton(class_332 ctx, int mouseX, int mouseY) {
        int btnW = (leftPanelWidth - 20) / 2;
        int x = guiLeft + 15 + btnW + 5;
        int y = guiTop + guiHeight - 25;
        int h = buttonHeight;
        // Clear holo bg and red stand out text — nav style
        int bgColor = hoveredClear ? 0x80802020 : 0x40301010;
        ctx.method_25294(x, y, x + btnW, y + h, bgColor);
        int borderColor = hoveredClear ? 0xFFFF4040 : 0x60604040;
        drawBorder(ctx, x, y, btnW, h, borderColor);
        int textColor = hoveredClear ? 0xFFFF6060 : 0xFF805050;
        ctx.method_27534(this.field_22793, class_2561.method_43470("✕"), x + btnW / 2, y + 5, textColor);
    }

    /**
     * Presets sits at the left end of the bottom row, below the preview panel, with the same width
     * as Clear.
     */
    private void drawPresetsButton(class_332 ctx, int mouseX, int mouseY) {
        int x = guiLeft + 15;
        int y = guiTop + guiHeight - 25;
        int w = (leftPanelWidth - 20) / 2;
        int h = buttonHeight;
        // Preset holo bg and purple border — nav style
        int bgColor = hoveredPresets ? 0x80505090 : 0x40303050;
        ctx.method_25294(x, y, x + w, y + h, bgColor);
        int borderColor = hoveredPresets ? ACCENT_1 : 0x60505070;
        drawBorder(ctx, x, y, w, h, borderColor);
        int textColor = hoveredPresets ? TEXT_WHITE : TEXT_GRAY;
        ctx.method_27534(this.field_22793, class_2561.method_43470("💾"), x + w / 2, y + 5, textColor);
    }

    /**
     * Recomputes the preview panel's bounds so the 20x20 button sits 2px inside its bottom-right
     * corner.
     */
    private void drawRandomizeButton(class_332 ctx, int mouseX, int mouseY) {
        int leftPanelX = guiLeft + 10;
        int leftPanelW = leftPanelWidth - 5;
        int panelH = guiHeight - titleOffset - 40;
        int x = leftPanelX + leftPanelW - 22;
        int y = guiTop + titleOffset + panelH - 22;
        int w = 20;
        int h = 20;

        int bgColor = hoveredRandomize ? 0x80804080 : 0x40302030;
        ctx.method_25294(x, y, x + w, y + h, bgColor);
        drawBorder(ctx, x, y, w, h, hoveredRandomize ? 0xFFFF80FF : 0x60604060);
        // Dice icon text
        ctx.method_27534(this.field_22793, class_2561.method_43470("🎲"), x + w / 2, y + 6, hoveredRandomize ? 0xFFFFAAFF : 0xFFA0A0A0);
    }

    /**
     * Its y matches the Prev and Next row, 35px above the bottom of the panel.
     */
    private void drawApplyAllButton(class_332 ctx, int mouseX, int mouseY) {
        int panelX = guiLeft + leftPanelWidth + 15;
        int x = panelX + 200;
        int y = guiTop + guiHeight - 35;
        int w = 70;
        int h = buttonHeight;

        // Apply All -- green tone
        int bgColor = hoveredApplyAll ? 0x80408040 : 0x40203020;
        ctx.method_25294(x, y, x + w, y + h, bgColor);
        int borderColor = hoveredApplyAll ? 0xFF40FF40 : 0x60406040;
        drawBorder(ctx, x, y, w, h, borderColor);
        int textColor = hoveredApplyAll ? 0xFF60FF60 : 0xFF508050;
        ctx.method_27534(field_22793, class_2561.method_43470("Apply All"), x + w / 2, y + 5, textColor);
    }

    /**
     * Any slot other than the four armor slots gets "?".
     */
    private String getSlotName(class_1304 slot) {
        return switch (slot) {
            case field_6169 -> "Head";
            case field_6174 -> "Chest";
            case field_6172 -> "Legs";
            case field_6166 -> "Feet";
            default -> "?";
        };
    }

    private String getSlotIcon(class_1304 slot) {
        return switch (slot) {
            case field_6169 -> "⛑";
            case field_6174 -> "🛡";
            case field_6172 -> "👖";
            case field_6166 -> "👢";
            default -> "?";
        };
    }

    /**
     * Returns null when there is no player or the slot's stack is empty. Otherwise it returns the
     * stack's display name text, which is used as a config key.
     */
    private String getCurrentArmorName(class_1304 slot) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return null;
        class_1799 armorStack = client.field_1724.method_6118(slot);
        if (armorStack.method_7960()) return null;
        return armorStack.method_7964().getString();
    }

    /**
     * Does nothing unless the selected slot holds armor with an enabled customization. The
     * selected slot itself is in the loop and is rewritten with a copy of its own settings.
     */
    private void applyDyeToAllSlots() {
        // source customization, target slots (head, chest, legs, feet)
        String sourceArmorName = getCurrentArmorName(selectedSlot);
        if (sourceArmorName == null || sourceArmorName.isEmpty()) return;

        ConfigManager.Customization sourceCustomization = ConfigManager.getInstance().getCustomization(sourceArmorName, selectedSlot);
        if (sourceCustomization == null || !sourceCustomization.isEnabled()) return;

        // Apply to all slots that have armor equipped
        for (class_1304 slot : new class_1304[]{
                class_1304.field_6169,
                class_1304.field_6174,
                class_1304.field_6172,
                class_1304.field_6166
        }) {
            String armorName = getCurrentArmorName(slot);
            if (armorName == null || armorName.isEmpty()) continue;

            // Each slot gets its own new Customization, so later edits to one slot, such as the
            // speed slider, do not reach the others.
            ConfigManager.Customization newCustomization = new ConfigManager.Customization();
            newCustomization.startHex = sourceCustomization.startHex;
            newCustomization.endHex = sourceCustomization.endHex;
            newCustomization.animated = sourceCustomization.animated;
            newCustomization.speed = sourceCustomization.speed;
            newCustomization.particlesEnabled = sourceCustomization.particlesEnabled;
            newCustomization.glowEnabled = sourceCustomization.glowEnabled;

            ConfigManager.getInstance().setCustomization(armorName, slot, newCustomization);
        }
    }
    /**
     * Tests run in a fixed order and the first match returns. Any other left click also returns
     * true, so the only false result comes from a right click that misses every dye row.
     */
    public boolean handleMouseClick(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int panelX = guiLeft + leftPanelWidth + 15;
            int filterTabY = guiTop + titleOffset + 25;
            DyeRegistry.Category[] categories = {
                    DyeRegistry.Category.ALL,
                    DyeRegistry.Category.SKYBLOCK,
                    DyeRegistry.Category.CUSTOM
            };

            // cat select
            int filterTabWidth = (rightPanelWidth - 10) / 3;
            for (int i = 0; i < 3; i++) {
                int tabX = panelX + 5 + i * filterTabWidth;
                if (mouseX >= tabX && mouseX < tabX + filterTabWidth - 2 &&
                        mouseY >= filterTabY && mouseY < filterTabY + filterTabHeight) {
                    // refreshDyes loads the new category, refilters it with the current search
                    // text, and returns to page 0.
                    selectedCategory = categories[i];
                    refreshDyes();
                    return true;
                }
            }

            // armor slot select
            int slotTabY = filterTabY + filterTabHeight + 5;
            int tabWidth = (rightPanelWidth - 10) / 4;
            class_1304[] slots = {
                    class_1304.field_6169,
                    class_1304.field_6174,
                    class_1304.field_6172,
                    class_1304.field_6166
            };
            for (int i = 0; i < 4; i++) {
                int tx = panelX + 5 + i * tabWidth;
                if (mouseX >= tx && mouseX < tx + tabWidth - 2 &&
                        mouseY >= slotTabY && mouseY < slotTabY + tabHeight) {
                    // Changing the slot does not refilter. The preview simply loads that slot's
                    // armor on the next frame.
                    selectedSlot = slots[i];
                    return true;
                }
            }

            // apply color
            if (hoveredDyeIndex >= 0 && hoveredDyeIndex < filteredDyes.size()) {
                onDyeSelected(filteredDyes.get(hoveredDyeIndex));
                return true;
            }

            // page navi
            int navY = guiTop + guiHeight - 35;
            int prevX = panelX + 15;
            int nextX = panelX + 135;
            // The currentPage > 0 check keeps Prev from going below the first page.
            if (mouseX >= prevX && mouseX < prevX + navButtonWidth && mouseY >= navY && mouseY < navY + buttonHeight && currentPage > 0) {
                currentPage--;
                return true;
            }
            if (mouseX >= nextX && mouseX < nextX + navButtonWidth && mouseY >= navY && mouseY < navY + buttonHeight && (currentPage + 1) * dyesPerPage < filteredDyes.size()) {
                currentPage++;
                return true;
            }

            // apply all slot
            int applyAllX = panelX + 200;
            int applyAllY = guiTop + guiHeight - 35;
            if (mouseX >= applyAllX && mouseX < applyAllX + 70 && mouseY >= applyAllY && mouseY < applyAllY + buttonHeight) {
                applyDyeToAllSlots();
                return true;
            }

            // presets/clear btns (bottom left panel)
            int btnY = guiTop + guiHeight - 25;
            int btnW = (leftPanelWidth - 20) / 2;
            // presets
            int presetsX = guiLeft + 15;
            if (mouseX >= presetsX && mouseX < presetsX + btnW && mouseY >= btnY && mouseY < btnY + buttonHeight) {
                if (field_22787 != null) {
                    // The current screen is passed to the new presets screen.
                    field_22787.method_1507(new PresetManagerScreen(this));
                }
                return true;
            }
            // clear
            int clearX = presetsX + btnW + 5;
            if (mouseX >= clearX && mouseX < clearX + btnW && mouseY >= btnY && mouseY < btnY + buttonHeight) {
                String armorName = getCurrentArmorName(selectedSlot);
                if (armorName != null && !armorName.isEmpty()) {
                    // Passes null as this armor and slot's customization. An empty slot makes the
                    // click do nothing, though it still counts as handled.
                    ConfigManager.getInstance().setCustomization(armorName, selectedSlot, null);
                }
                return true;
            }

            // Rebuilds drawPreviewPanel's geometry: previewY is the panel top plus 65, and
            // previewSize is the panel width minus 30.
            int leftPanelX = guiLeft + 10;
            int leftPanelW = leftPanelWidth - 5;
            int previewY = guiTop + titleOffset + 65;
            int previewSize = leftPanelW - 30;
            int panelY = guiTop + titleOffset;
            String armorName = getCurrentArmorName(selectedSlot);
            if (armorName != null) {
                int hexBtnX = leftPanelX + leftPanelW - 24;
                int hexBtnY = panelY + 4;
                if (mouseX >= hexBtnX && mouseX < hexBtnX + 20 && mouseY >= hexBtnY && mouseY < hexBtnY + 14) {
                    if (field_22787 != null) {
                        field_22787.method_1507(new ColorPickerScreen(this, armorName, selectedSlot));
                    }
                    return true;
                }

                ConfigManager.Customization customization = ConfigManager.getInstance().getCustomization(armorName, selectedSlot);
                if (customization != null && customization.isEnabled()) {
                    int partY = previewY + previewSize + 15;
                    // The toggle's flag is flipped on the loaded object, which is then written
                    // back with setCustomization.
                    if (mouseX >= leftPanelX + 15 && mouseX < leftPanelX + 15 + 80 && mouseY >= partY && mouseY < partY + 10) {
                        customization.particlesEnabled = !customization.particlesEnabled;
                        ConfigManager.getInstance().setCustomization(armorName, selectedSlot, customization);
                        return true;
                    }
                    int glowY = previewY + previewSize + 30;
                    if (mouseX >= leftPanelX + 15 && mouseX < leftPanelX + 15 + 80 && mouseY >= glowY && mouseY < glowY + 10) {
                        customization.glowEnabled = !customization.glowEnabled;
                        ConfigManager.getInstance().setCustomization(armorName, selectedSlot, customization);
                        return true;
                    }

                    if (customization.animated) {
                        int sliderX = leftPanelX + 15;
                        int sliderY = previewY + previewSize + 48;
                        int sliderW = 80;
                        int sliderH = 10;
                        // Unlike the other hit tests, these bounds include both edges. A hit
                        // starts a drag that continues every frame until the button is released.
                        if (mouseX >= sliderX && mouseX <= sliderX + sliderW && mouseY >= sliderY && mouseY <= sliderY + sliderH) {
                            isDraggingSpeed = true;
                            updateSpeedSlider(mouseX);
                            return true;
                        }
                    }
                }
                int rndBtnX = leftPanelX + leftPanelW - 22;
                // panelY + (guiHeight - 65) - 22 is the same as the draw position as long as
                // titleOffset is 25, because panelH is guiHeight - 25 - 40.
                int rndBtnY = panelY + (guiHeight - 65) - 22;
                if (mouseX >= rndBtnX && mouseX < rndBtnX + 20 && mouseY >= rndBtnY && mouseY < rndBtnY + 20) {
                    randomizeArmor(armorName);
                    return true;
                }
            }

            return true;
        } else if (button == 1) {
            int panelX = guiLeft + leftPanelWidth + 15;
            int filterTabY = guiTop + titleOffset + 25;
            int slotTabY = filterTabY + filterTabHeight + 5;
            int listY = slotTabY + tabHeight + 5;
            int dyeListX = panelX;
            int dyeListWidth = rightPanelWidth - 10;

            int startIndex = currentPage * dyesPerPage;
            for (int i = 0; i < dyesPerPage; i++) {
                if (startIndex + i >= filteredDyes.size()) break;
                int entryY = listY + 3 + i * dyeEntryHeight;
                if (mouseX >= dyeListX + 5 && mouseX < dyeListX + 5 + dyeListWidth - 10 &&
                        mouseY >= entryY && mouseY < entryY + dyeEntryHeight - 2) {
                    DyeRegistry.DyeData dye = filteredDyes.get(startIndex + i);
                    ConfigManager.getInstance().toggleFavorite(dye.name());
                    // The list is sorted again but currentPage is kept, so the toggled dye may
                    // move to a different page.
                    sortDyes();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a random customization for the selected slot and writes it under the given armor
     * name. A null name does nothing.
     */
    private void randomizeArmor(String armorName) {
        if (armorName == null) return;
        Random rnd = new Random();
        
        // nextInt(5) returns 0 to 4, so the dye is animated in one case out of five.
        boolean animated = rnd.nextInt(5) == 0; // 20% chance for animated
        // Formats the value as "#" followed by six uppercase hex digits, padded with zeros.
        String hex1 = String.format("#%06X", rnd.nextInt(0xFFFFFF));
        
        ConfigManager.Customization cust;
        if (animated) {
            String hex2 = String.format("#%06X", rnd.nextInt(0xFFFFFF));
            // nextDouble is in [0, 1), so the speed falls between 0.2 and 2.0, not including 2.0.
            double speed = 0.2 + rnd.nextDouble() * 1.8;
            cust = ConfigManager.Customization.animatedColor(hex1, hex2, speed);
        } else {
            cust = ConfigManager.Customization.staticColor(hex1);
        }
        
        // Random effects mapping
        cust.particlesEnabled = rnd.nextBoolean();
        // Both booleans must be true, so glow is on in one case out of four. Particles are on in
        // one case out of two.
        cust.glowEnabled = rnd.nextBoolean() && rnd.nextBoolean(); // 25% chance for glow
        
        ConfigManager.getInstance().setCustomization(armorName, selectedSlot, cust);
    }

    /**
     * The slider maps speed 0.1 to 2.0 onto an 80px track. The 4px knob moves over the first 76px,
     * so at full speed it sits flush with the right end.
     */
    private void drawSpeedSlider(class_332 ctx, int x, int y, double speed, int mouseX, int mouseY) {
        int w = 80;
        int h = 10;

        // Label
        ctx.method_27535(field_22793, class_2561.method_43470("Speed"), x, y - 9, TEXT_GRAY);
        String valText = String.format("%.1fx", speed);
        ctx.method_27535(field_22793, class_2561.method_43470(valText), x + w - field_22793.method_1727(valText), y - 9, ACCENT_1);

        // Track
        ctx.method_25294(x, y + 3, x + w, y + 7, 0xFF202020);
        drawBorder(ctx, x, y + 3, w, 4, 0xFF505050);

        // Handle
        double progress = (speed - 0.1) / 1.9;
        int knobX = x + (int)(progress * (w - 4));
        boolean hovered = (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h);
        int knobColor = isDraggingSpeed || hovered ? 0xFFFFFFFF : 0xFFAAAAAA;

        ctx.method_25294(knobX, y, knobX + 4, y + 10, knobColor);
        drawBorder(ctx, knobX, y, 4, 10, 0xFF000000);
    }

    /**
     * Turns the mouse x into a speed. The position is clamped to the track, so dragging past
     * either end holds at 0.1 or 2.0.
     */
    private void updateSpeedSlider(double mouseX) {
        int leftPanelX = guiLeft + 10;
        int sliderX = leftPanelX + 15;
        int sliderW = 80;

        double relX = mouseX - sliderX;
        double progress = Math.min(Math.max(relX / sliderW, 0), 1);
        // relX 20 gives progress 0.25 and a speed of 0.1 + 0.475 = 0.575, which rounds to 0.6
        // below.
        double newSpeed = 0.1 + progress * 1.9;

        // Round to one decimal place
        newSpeed = Math.round(newSpeed * 10) / 10.0;

        String armorName = getCurrentArmorName(selectedSlot);
        if (armorName != null) {
            ConfigManager.Customization customization = ConfigManager.getInstance().getCustomization(armorName, selectedSlot);
            if (customization != null && customization.animated) {
                // The speed is written only when the rounded value changes, so holding the mouse
                // still, or moving within one 0.1 step, does not rewrite the config each frame.
                if (customization.speed != newSpeed) {
                    customization.speed = newSpeed;
                    ConfigManager.getInstance().setCustomization(armorName, selectedSlot, customization);
                }
            }
        }
    }

    /**
     * The button has a transparent background until hovered, so it shows only a faint border over
     * the panel.
     */
    private void drawHexButton(class_332 ctx, int x, int y, int mouseX, int mouseY) {
        int w = 20;
        int h = 14;
        boolean hovered = (mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h);

        int bgColor = hovered ? 0xFF606080 : 0x00000000;
        ctx.method_25294(x, y, x + w, y + h, bgColor);
        int borderColor = hovered ? 0xFFAAAAFF : 0x40606070;
        drawBorder(ctx, x, y, w, h, borderColor);

        int textColor = hovered ? TEXT_WHITE : TEXT_GRAY;
        ctx.method_27534(field_22793, class_2561.method_43470("✎"), x + w / 2, y + 3, textColor);
    }

    /**
     * Animated dyes are applied at a fixed speed of 0.5, while static dyes use only the start
     * color. With no armor in the selected slot, the new customization is thrown away.
     */
    private void onDyeSelected(DyeRegistry.DyeData dye) {
        ConfigManager.Customization customization;
        if (dye.animated()) {
            customization = ConfigManager.Customization.animatedColor(dye.startHex(), dye.endHex(), 0.5);
        } else {
            customization = ConfigManager.Customization.staticColor(dye.startHex());
        }
        String armorName = getCurrentArmorName(selectedSlot);
        if (armorName != null && !armorName.isEmpty()) {
            ConfigManager.getInstance().setCustomization(armorName, selectedSlot, customization);
        }
    }
}
