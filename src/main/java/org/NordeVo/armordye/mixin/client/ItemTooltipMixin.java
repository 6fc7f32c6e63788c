package org.NordeVo.armordye.mixin.client;

import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10712;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

import org.NordeVo.armordye.config.ConfigManager;
import org.NordeVo.armordye.registry.DyeRegistry;
import org.NordeVo.armordye.util.ColorHelper;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1799.class)
@Environment(EnvType.CLIENT)
public class ItemTooltipMixin {

    /**
     * Runs at TAIL, so these lines come after every line already passed to the consumer.
     */
    @Inject(method = "method_67194", at = @At("TAIL"))
    private void armorDye$appendDyeTooltip(
        class_1792.class_9635 context,
        class_10712 displayComponent,
        class_1657 player,
        class_1836 type,
        Consumer<class_2561> tooltip,
        CallbackInfo ci
    ) {
        // The cast through Object is needed because the mixin class is not declared as a
        // class_1799. At runtime this is the stack instance.
        class_1799 self = (class_1799) (Object) this;
        
        // Skip empty stacks
        if (self.method_7960()) {
            return;
        }
        
        // Check if dyes are enabled
        if (!ConfigManager.getInstance().isDyesEnabled()) {
            return;
        }
        
        // Get the display name and check if it's dyed
        String itemName = self.method_7964().getString();
        
        // Check each armor slot for a customization of this item
        class_1304[] armorSlots = {
            class_1304.field_6169,
            class_1304.field_6174,
            class_1304.field_6172,
            class_1304.field_6166
        };
        
        // Slots are tried in this fixed order. The break means only the first enabled
        // customization adds lines, even if the name is set up for several slots.
        for (class_1304 slot : armorSlots) {
            ConfigManager.Customization customization = ConfigManager.getInstance()
                .getCustomization(itemName, slot);
            
            if (customization != null && customization.isEnabled()) {
                // Get the dye color for this item (the start color, for animated dyes too)
                int color = ColorHelper.parseHex(customization.startHex);
                
                // Try to find the dye name from the registry
                String dyeName = getDyeDisplayName(customization);

                // Remove " Dye" suffix if it exists
                if (dyeName.endsWith(" Dye")) {
                    // Strips the suffix from the registry name, e.g. "Red Dye" (7 chars) becomes
                    // "Red".
                    dyeName = dyeName.substring(0, dyeName.length() - 4);
                } else if (dyeName.endsWith("Dye")) {
                    // A suffix with no space is also removed, e.g. "FrostDye" becomes "Frost".
                    dyeName = dyeName.substring(0, dyeName.length() - 3);
                }

                // Add spacing before our line
                tooltip.accept(class_2561.method_43473());

                // Add flower symbol and dye name with color
                class_5250 dyeText = class_2561.method_43470("✿ " + dyeName + " Dyed");
                // The existing style is replaced with a copy carrying the start colour as its text
                // colour.
                dyeText.method_10862(dyeText.method_10866().method_27703(class_5251.method_27717(color)));
                tooltip.accept(dyeText);
                
                // Add animation indicator if it's animated
                if (customization.animated) {
                    // Show end color for animated dyes
                    int endColor = ColorHelper.parseHex(customization.endHex);
                    class_5250 animatedText = class_2561.method_43470("  ⟳ Animated");
                    // The second line uses the end colour, so both ends of the blend show in the
                    // tooltip.
                    animatedText.method_10862(animatedText.method_10866().method_27703(class_5251.method_27717(endColor)));
                    tooltip.accept(animatedText);
                }
                
                // We found a customization, no need to check other slots
                break;
            }
        }
    }
    
    /**
     * Matching ignores case and tolerates a leading '#' on either side, so "#ff0000" matches
     * "FF0000". With no match the fallback turns "#ff00aa" into "FF00AA".
     */
    private String getDyeDisplayName(ConfigManager.Customization customization) {
        String hex = customization.startHex;
        // Try to find the dye in the registry by matching the hex color
        List<DyeRegistry.DyeData> dyes = DyeRegistry.getDyes(DyeRegistry.Category.ALL);
        for (DyeRegistry.DyeData dye : dyes) {
            if (dye.startHex().equalsIgnoreCase(hex) || 
                dye.startHex().equalsIgnoreCase("#" + hex) ||
                ("#" + dye.startHex()).equalsIgnoreCase(hex)) {
                return dye.name();
            }
        }
        // Fallback to hex if not found in registry
        return hex.toUpperCase().replace("#", "");
    }
}
