/*
 * Called at the end of every client tick to spawn particles around the local player for worn armor
 * whose customization enables them. tick checks the global switches, then the four armor slots.
 * Each non-empty slot is looked up in ConfigManager by the item's display-name string and slot.
 * spawnParticles then places at most one particle at a height that depends on the slot, with its
 * type taken from effectType.
 */
package org.NordeVo.armordye.client;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_742;

import org.NordeVo.armordye.config.ConfigManager;
import org.NordeVo.armordye.util.ColorHelper;

/**
 * Spawns particle effects for customized armor.
 * ONLY spawns effects for armor currently worn by the player.
 */
@Environment(EnvType.CLIENT)
public class ArmorEffectRenderer {
    private static final Random RANDOM = new Random();

    /**
     * Tick handler - spawn particles on equipped armor only.
     */
    public static void tick(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) return;

        // Check master disable
        if (!ConfigManager.getInstance().isDyesEnabled()) return;
        if (!ConfigManager.getInstance().getGlobalSettings().particleEffectsEnabled) return;

        class_742 player = client.field_1724;

        // Check each armor slot - ONLY for equipped items
        checkAndSpawnParticles(client, player, class_1304.field_6169);
        checkAndSpawnParticles(client, player, class_1304.field_6174);
        checkAndSpawnParticles(client, player, class_1304.field_6172);
        checkAndSpawnParticles(client, player, class_1304.field_6166);
    }

    /**
     * Check if armor is equipped and spawn particles if customization exists.
     */
    private static void checkAndSpawnParticles(class_310 client, class_742 player, class_1304 slot) {
        class_1799 stack = player.method_6118(slot);
        if (stack.method_7960()) return;

        // Get item name as armor set identifier
        String armorSetName = stack.method_7964().getString();
        // ConfigManager lowercases the name, so items whose method_7964 strings differ only in
        // case share one customization.
        ConfigManager.Customization cust = ConfigManager.getInstance().getCustomization(armorSetName, slot);

        if (cust == null) return;

        // isEnabled requires a non-empty startHex, which also keeps parseHex below from receiving
        // null.
        if (!cust.isEnabled()) return;
        if (!cust.particlesEnabled) return;

        spawnParticles(client, player, slot, cust);
    }

    /**
     * nextFloat is in [0, 1), so about one call in five passes the rate limit; four customized
     * slots thus average 0.8 particles per tick.
     */
    private static void spawnParticles(class_310 client, class_742 player, class_1304 slot,
                                        ConfigManager.Customization cust) {
        // Rate limit
        if (RANDOM.nextFloat() > 0.2f) return;

        // Get color
        int color = ColorHelper.parseHex(cust.startHex);
        // The parsed color is only used by the default branch below.
        if (cust.animated) {
            color = ColorHelper.getAnimatedColor(cust.startHex, cust.endHex, cust.speed);
        }

        // Calculate position based on slot type
        double x = player.method_23317() + (RANDOM.nextDouble() - 0.5) * player.method_17681();
        // x and z scatter across method_17681 around the player, e.g. a width of 0.6 gives offsets
        // within ±0.3. This random y is kept only by the default case.
        double y = player.method_23318() + RANDOM.nextDouble() * player.method_17682();
        double z = player.method_23321() + (RANDOM.nextDouble() - 0.5) * player.method_17681();

        // Position particles based on equipment slot
        switch (slot) {
            // Heights are fractions of method_17682: with 1.8 the chest lands 1.26 and the legs
            // 0.72 above method_23318. Feet use a fixed 0.1, and head follows method_18381 plus
            // 0.2.
            case field_6169:
                y = player.method_23318() + player.method_18381(player.method_18376()) + 0.2;
                break;
            case field_6174:
                y = player.method_23318() + player.method_17682() * 0.7;
                break;
            case field_6172:
                y = player.method_23318() + player.method_17682() * 0.4;
                break;
            case field_6166:
                y = player.method_23318() + 0.1;
                break;
            default:
                break;
        }

        // Spawn particles using the particle manager
        if (client.field_1713 != null) {
            // effectType is matched exactly and case-sensitively. "none" or any unrecognized value
            // falls through to the colored class_2390 particle, the only branch that uses the
            // customization's color.
            if ("fire".equals(cust.effectType)) {
                client.field_1713.method_3056(class_2398.field_11240, x, y, z, 0, 0.05, 0);
            } else if ("ice".equals(cust.effectType)) {
                client.field_1713.method_3056(class_2398.field_28013, x, y, z, 0, 0.0, 0);
            } else if ("lightning".equals(cust.effectType)) {
                client.field_1713.method_3056(class_2398.field_29644, x, y, z, 0, 0.1, 0);
            } else if ("magic".equals(cust.effectType)) {
                client.field_1713.method_3056(class_2398.field_11215, x, y, z,
                    (RANDOM.nextDouble() - 0.5) * 0.5, 0.5, (RANDOM.nextDouble() - 0.5) * 0.5);
            } else {
                // Default colored particle
                client.field_1713.method_3056(new class_2390(color, 1.0f), x, y, z, 0, 0, 0);
            }
        }
    }
}
