package org.NordeVo.armordye.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_9282;
import net.minecraft.class_9334;
import net.minecraft.class_970;

import org.NordeVo.armordye.config.ConfigManager;
import org.NordeVo.armordye.util.ColorHelper;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Both handlers rewrite arguments of method_4169 at HEAD, so the rest of that call sees the
 * swapped stack and the adjusted light. Returning the incoming value unchanged leaves vanilla
 * behaviour intact.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_970.class)
public class ArmorFeatureRendererMixin {

	/**
	 * ordinal 0 with argsOnly targets the first class_1799 parameter. Every early return hands
	 * back the same stack, so nothing changes unless all checks pass.
	 */
	@ModifyVariable(method = "method_4169", at = @At("HEAD"), ordinal = 0, argsOnly = true)
	private class_1799 ArmorDye$swapToLeatherArmor(class_1799 originalStack,
			class_4587 matrices, class_11659 renderCommandQueue, class_1799 stack,
			class_1304 slot, int light, class_10034 state) {

		// Early return if stack is empty
		if (originalStack.method_7960()) {
			return originalStack;
		}

		// Early return if dyes are globally disabled
		if (!ConfigManager.getInstance().isDyesEnabled()) {
			return originalStack;
		}

		// Early return if not the local player (singleplayer or own player in multiplayer)
		if (!ArmorDye$isLocalPlayer(state)) {
			return originalStack;
		}

		// Get armor name and check if it's customized
		String armorName = ArmorDye$getArmorDisplayName(originalStack);
		// Customizations are looked up by the stack's name text plus the slot, so the same name
		// can be configured differently per slot.
		ConfigManager.Customization customization = ConfigManager.getInstance().getCustomization(armorName, slot);

		if (customization == null || !customization.isEnabled()) {
			return originalStack;
		}

		// Get color (animated blends startHex to endHex, static uses startHex)
		int color;
		// An animated colour is recomputed on each render call, so it changes from frame to frame.
		if (customization.animated) {
			color = ColorHelper.getAnimatedColor(
				customization.startHex, customization.endHex, customization.speed
			);
		} else {
			color = ColorHelper.parseHex(customization.startHex);
		}

		// Always map to leather armor for dyed items
		class_1792 leatherItem = ArmorDye$getLeatherArmorForSlot(slot);

		// Slots outside the four mapped ones give null and keep the original stack.
		if (leatherItem != null) {
			// Create a new leather armor stack
			class_1799 leatherStack = new class_1799(leatherItem);

			// Apply the dye color to the leather armor
			leatherStack.method_57379(
				class_9334.field_49644,
				new class_9282(color)
			);

			// Return the leather armor (vanilla pipeline will render it with our color)
			return leatherStack;
		}

		return originalStack;
	}

	/**
	 * Modify lighting for armor slots that have glow enabled in their config.
	 * This injects before the main render method to modify the light intensity.
	 * order 900 runs it before the stack swap above, so it still looks up the worn stack.
	 */
	@ModifyVariable(method = "method_4169", at = @At("HEAD"), argsOnly = true, order = 900)
	private int ArmorDye$modifyLight(int light, class_4587 matrices,
			class_11659 renderCommandQueue, class_1799 stack,
			class_1304 slot, int originalLight, class_10034 state) {
		// Any exception falls back to the incoming light, so a config or lookup failure never
		// breaks the render call.
		try {
			// Early return if stack is empty
			if (stack.method_7960()) {
				return light;
			}

			// Early return if dyes are globally disabled
			if (!ConfigManager.getInstance().isDyesEnabled()) {
				return light;
			}

			// Early return if state is null
			if (state == null) {
				return light;
			}

			// Early return if not the local player (singleplayer or own player in multiplayer)
			if (!ArmorDye$isLocalPlayer(state)) {
				return light;
			}

			// Get armor name and check if it's customized
			String armorName = ArmorDye$getArmorDisplayName(stack);
			ConfigManager.Customization customization = ConfigManager.getInstance().getCustomization(armorName, slot);

			if (customization == null || !customization.isEnabled()) {
				return light;
			}

			// If glow is enabled for this slot, use fullbright lighting
			// 0xF000F0 is the maximum lighting intensity used by fullbright (15 << 20 | 15 << 4)
			if (customization.glowEnabled) {
				return 0xF000F0;
			}

			return light;
		} catch (Exception e) {
			// If anything goes wrong, just return the original light
			return light;
		}
	}

	/**
	 * Check if the state is for the local player (singleplayer or own player in multiplayer).
	 */
	@Unique
	private boolean ArmorDye$isLocalPlayer(class_10034 state) {
		// Only class_10055 states carry field_53528. Any other state type, or a null field_1724,
		// counts as not local. The match compares the int from method_5628.
		if (state instanceof class_10055 playerState) {
			class_310 client = class_310.method_1551();
			if (client.field_1724 != null) {
				return playerState.field_53528 == client.field_1724.method_5628();
			}
		}
		return false;
	}

	/**
	 * Extract the display name from an ItemStack.
	 */
	@Unique
	private String ArmorDye$getArmorDisplayName(class_1799 stack) {
		// An empty stack yields an empty name rather than reading name text.
		if (stack.method_7960()) {
			return "";
		}

		// Get the display name from the item stack
		class_2561 nameText = stack.method_7964();
		return nameText.getString();
	}

	/**
	 * Map armor slot to appropriate leather armor item.
	 */
	@Unique
	private class_1792 ArmorDye$getLeatherArmorForSlot(class_1304 slot) {
		return switch (slot) {
			case field_6169 -> class_1802.field_8267;    // Helmet -> Leather Cap
			case field_6174 -> class_1802.field_8577;  // Chestplate -> Leather Tunic
			case field_6172 -> class_1802.field_8570;   // Leggings -> Leather Pants
			case field_6166 -> class_1802.field_8370;      // Boots -> Leather Boots
			default -> null;
		};
	}
}
