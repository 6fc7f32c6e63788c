/*
 * Loads dye definitions from one client resource file on every resource reload and keeps them in a
 * single shared static list, which callers read whole, by category or by name. init registers a
 * synchronous reload listener whose callback runs loadDyes. That clears the list, parses the
 * "skyblock" and "custom" sections (or an older top-level "static" layout as skyblock) and sorts
 * the result by name. Until the first reload has run, every getter sees an empty list.
 */
package org.NordeVo.armordye.registry;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public final class DyeRegistry {
	private static final Logger LOGGER = LoggerFactory.getLogger("ArmorDye");
	private static final Gson GSON = new Gson();
	/**
	 * Only this one resource is read; if it is absent, the list simply stays empty after the
	 * clear.
	 */
	private static final class_2960 DYE_DATA_ID = class_2960.method_60655("armordye", "skyblock_dyes.json");

	@Environment(EnvType.CLIENT)
	public enum Category {
		SKYBLOCK("Skyblock"),
		CUSTOM("Custom"),
		/**
		 * No parsed dye is ever given this category; getDyes(ALL) uses it to mean every dye.
		 */
		ALL("All");

		private final String displayName;

		Category(String displayName) {
			this.displayName = displayName;
		}

		public String getDisplayName() {
			return displayName;
		}
	}

	@Environment(EnvType.CLIENT)
	public record DyeData(String name, String startHex, String endHex, boolean animated, Category category) {
		/**
		 * A static dye repeats its hex as endHex, so readers can take start and end from either
		 * kind the same way.
		 */
		public static DyeData staticDye(String name, String hex, Category category) {
			return new DyeData(name, hex, hex, false, category);
		}

		public static DyeData animatedDye(String name, String startHex, String endHex, Category category) {
			return new DyeData(name, startHex, endHex, true, category);
		}
	}

	/**
	 * This list is mutated in place by each reload and never replaced.
	 */
	private static final List<DyeData> DYES = new ArrayList<>();

	private DyeRegistry() {
	}

	public static void init() {
		ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
			public class_2960 getFabricId() {
				return class_2960.method_60655("armordye", "dye_registry");
			}

			public void method_14491(class_3300 manager) {
				loadDyes(manager);
			}
		});
	}

	private static void loadDyes(class_3300 manager) {
		// Because the list is cleared first, a parse error partway through leaves only the entries
		// added before it, and the sort below is skipped.
		DYES.clear();

		manager.method_14486(DYE_DATA_ID).ifPresent(resource -> {
			try (InputStream stream = resource.method_14482();
					InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {

				JsonObject root = GSON.fromJson(reader, JsonObject.class);

				// Parse skyblock dyes
				if (root.has("skyblock")) {
					JsonObject skyblock = root.getAsJsonObject("skyblock");
					parseCategoryDyes(skyblock, Category.SKYBLOCK);
				}

				// Parse custom dyes
				if (root.has("custom")) {
					JsonObject custom = root.getAsJsonObject("custom");
					parseCategoryDyes(custom, Category.CUSTOM);
				}

				// Legacy support: if old format, treat as skyblock
				if (root.has("static") && !root.has("skyblock")) {
					parseCategoryDyes(root, Category.SKYBLOCK);
				}

				// Sort dyes alphabetically by name within the registry
				DYES.sort(Comparator.comparing(DyeData::name));

				LOGGER.info("Loaded {} dyes from resources ({} skyblock, {} custom)", 
					DYES.size(),
					DYES.stream().filter(d -> d.category() == Category.SKYBLOCK).count(),
					DYES.stream().filter(d -> d.category() == Category.CUSTOM).count());
			} catch (Exception e) {
				LOGGER.error("Failed to load dye data", e);
			}
		});
	}

	private static void parseCategoryDyes(JsonObject categoryObj, Category category) {
		// Load static dyes
		if (categoryObj.has("static")) {
			JsonObject staticDyes = categoryObj.getAsJsonObject("static");
			for (Map.Entry<String, JsonElement> entry : staticDyes.entrySet()) {
				String name = entry.getKey();
				String hex = entry.getValue().getAsString();
				DYES.add(DyeData.staticDye(name, hex, category));
			}
		}

		// Load animated dyes
		if (categoryObj.has("animated")) {
			JsonObject animatedDyes = categoryObj.getAsJsonObject("animated");
			for (Map.Entry<String, JsonElement> entry : animatedDyes.entrySet()) {
				String name = entry.getKey();
				JsonObject dyeObj = entry.getValue().getAsJsonObject();
				// A missing "start" or "end" makes get return null, and the resulting exception
				// ends the whole load in loadDyes.
				String startHex = dyeObj.get("start").getAsString();
				String endHex = dyeObj.get("end").getAsString();
				DYES.add(DyeData.animatedDye(name, startHex, endHex, category));
			}
		}
	}

	public static List<DyeData> getDyes() {
		// Callers get an unmodifiable snapshot, so a later reload does not change a list they
		// already hold.
		return List.copyOf(DYES);
	}

	public static List<DyeData> getDyes(Category category) {
		if (category == Category.ALL) {
			return getDyes();
		}
		return DYES.stream()
			.filter(dye -> dye.category() == category)
			.collect(Collectors.toList());
	}

	public static Optional<DyeData> getDyeByName(String name) {
		// The match is exact and case-sensitive; with a duplicate name, the earliest entry in
		// sorted order wins.
		return DYES.stream().filter(dye -> dye.name().equals(name)).findFirst();
	}
}
