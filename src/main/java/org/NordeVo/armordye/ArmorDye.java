package org.NordeVo.armordye;

import net.fabricmc.api.ModInitializer;

/**
 * ArmorDye - Server-side initialization.
 * All visual/customization features are client-only.
 */
public class ArmorDye implements ModInitializer {
	/**
	 * Nothing is registered here; every feature of the mod runs only on the client.
	 */
	@Override
	public void onInitialize() {
		// Server-side initialization
		// All client-side features are in ArmorDyeClient
	}
}
