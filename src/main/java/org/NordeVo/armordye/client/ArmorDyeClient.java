/*
 * Client entrypoint that sets up the dye registry, the config singleton and the key bindings, then
 * registers an ArmorDye client command and an end-of-tick handler. Both the command and the K
 * binding open DyeCustomizationScreen. The J binding flips the master dye switch, which is saved
 * at once. Every tick then ends by letting ArmorEffectRenderer spawn particles.
 */
package org.NordeVo.armordye.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.NordeVo.armordye.config.ConfigManager;
import org.NordeVo.armordye.gui.DyeCustomizationScreen;
import org.NordeVo.armordye.registry.DyeRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client-side initialization for ArmorDye.
 */
@Environment(EnvType.CLIENT)
public class ArmorDyeClient implements ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger("ArmorDye");

    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing ArmorDye client...");

        // Initialize dye registry
        DyeRegistry.init();

        // Initialize config manager
        ConfigManager.init();

        // Initialize keybindings
        KeyBindings.init();

        // Register client command
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommandManager.literal("ArmorDye")
                .executes(context -> {
                    class_310 client = class_310.method_1551();
                    client.execute(() -> {
                        client.method_1507(new DyeCustomizationScreen());
                    });
                    // Returning 1 reports one success to Brigadier.
                    return 1;
                }));
        });

        // Handle keybindings and effects every tick
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Check keybinds
            while (KeyBindings.OPEN_DYE_GUI.method_1436()) {
                // method_1436 consumes one queued press per loop pass, so all queued presses are
                // drained. A new screen is created only for presses seen while field_1755 is null.
                if (client.field_1755 == null) {
                    client.method_1507(new DyeCustomizationScreen());
                }
            }

            while (KeyBindings.TOGGLE_DYES.method_1436()) {
                // Toggling saves the config immediately, and the value is read back to build the
                // status message. The message is only shown when field_1724 is non-null, but the
                // toggle happens either way.
                ConfigManager.getInstance().toggleDyesEnabled();
                boolean enabled = ConfigManager.getInstance().isDyesEnabled();
                if (client.field_1724 != null) {
                    String status = enabled ? "§aEnabled" : "§cDisabled";
                    client.field_1724.method_7353(class_2561.method_43470("§6[ArmorDye]§r Dyes " + status), true);
                }
            }

            // Spawn particle effects
            ArmorEffectRenderer.tick(client);
        });

        LOGGER.info("ArmorDye client initialized successfully!");
    }
}
