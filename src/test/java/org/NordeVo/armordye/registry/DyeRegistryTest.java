/*
 * Tests DyeRegistry in this JVM by firing its reload listener with resource managers that serve
 * the bundled dye file, a given text or nothing. It checks sorting and lookups, the legacy layout,
 * a load that stops at a bad entry, and that each reload replaces the list.
 */
package org.NordeVo.armordye.registry;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

import org.NordeVo.armordye.registry.DyeRegistry.Category;
import org.NordeVo.armordye.registry.DyeRegistry.DyeData;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DyeRegistryTest {
    @BeforeAll
    static void registerListener() {
        // The tests rely on init() to set up the listener that reload() fires.
        DyeRegistry.init();
    }

    private static void reload(class_3300 manager) {
        ResourceManagerHelper.get(class_3264.field_14188).reload(manager);
    }

    /** A resource manager serving the given text as the dye file, or nothing for null. */
    private static class_3300 serving(String json) {
        // Returns an empty Optional for null, so the registry finds no dye file; otherwise each
        // open gives a fresh stream over the text.
        return new class_3300() {
            @Override
            public Optional<class_3298> method_14486(class_2960 id) {
                return Optional.ofNullable(json).map(text ->
                    new class_3298(() -> new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
            }
        };
    }

    @Test
    void bundledDyesAreSortedAndFoundByCategoryAndName() {
        // A plain class_3300 is expected to yield the 14 bundled dyes: 9 skyblock and 5 custom.
        reload(new class_3300());
        List<DyeData> all = DyeRegistry.getDyes();
        assertEquals(14, all.size());
        for (int i = 1; i < all.size(); i++) {
            // Names must be in ascending String.compareTo order, which is case-sensitive.
            assertTrue(all.get(i - 1).name().compareTo(all.get(i).name()) <= 0);
        }
        assertEquals(9, DyeRegistry.getDyes(Category.SKYBLOCK).size());
        assertEquals(5, DyeRegistry.getDyes(Category.CUSTOM).size());
        assertEquals(all, DyeRegistry.getDyes(Category.ALL));

        DyeData ocean = DyeRegistry.getDyeByName("Ocean Dye").orElseThrow();
        assertEquals(new DyeData("Ocean Dye", "#006994", "#40E0D0", true, Category.CUSTOM), ocean);
        // Lookup by name is exact, so the lower-case name finds nothing.
        assertTrue(DyeRegistry.getDyeByName("ocean dye").isEmpty());
    }

    @Test
    void legacyTopLevelStaticIsReadAsSkyblock() {
        // A static table at the top level, outside any category, is read as skyblock.
        reload(serving("{\"static\": {\"Old Dye\": \"#123456\"}}"));
        assertEquals(List.of(DyeData.staticDye("Old Dye", "#123456", Category.SKYBLOCK)), DyeRegistry.getDyes());
    }

    @Test
    void aBadEntryEndsTheLoadKeepingEarlierDyesAndIsLogged() {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The failure is logged to standard output, so it is captured here, and standard output is
        // restored in finally even if the reload throws.
        System.setOut(new PrintStream(log, true));
        try {
            // Half Dye has a start but no end, so loading stops there: Good Dye before it is kept
            // and Late Dye after it is not loaded.
            reload(serving("{\"skyblock\": {\"static\": {\"Good Dye\": \"#111111\"},"
                + " \"animated\": {\"Half Dye\": {\"start\": \"#222222\"}}}, \"custom\": {\"static\": {\"Late Dye\": \"#333333\"}}}"));
        } finally {
            System.setOut(out);
        }
        assertEquals(List.of("Good Dye"), DyeRegistry.getDyes().stream().map(DyeData::name).toList());
        assertTrue(log.toString().contains("Failed to load dye data"));
    }

    @Test
    void aReloadReplacesTheListAndAnAbsentResourceLeavesItEmpty() {
        reload(new class_3300());
        reload(new class_3300());
        // Two reloads still give 14 dyes, so a reload replaces the list rather than adding to it.
        assertEquals(14, DyeRegistry.getDyes().size());

        reload(serving(null));
        assertTrue(DyeRegistry.getDyes().isEmpty());
    }
}
