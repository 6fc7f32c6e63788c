/*
 * Ticks ArmorEffectRenderer in this JVM for a client wearing one dyed piece, then reads back the
 * particles it added. The dye's effect type picks the particle. Turning off the dye's own
 * particles, the global particle setting or the dye toggle must each stop all of them.
 */
package org.NordeVo.armordye.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1041;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.NordeVo.armordye.config.ConfigManager;
import org.junit.jupiter.api.Test;

/** Job 13: particles from worn customized armor, one tick at a time. */
class ArmorEffectRendererTest {
    /**
     * The particles added over 200 ticks with a chestplate dyed with Aquamarine's colour, once the
     * settings are changed as given.
     */
    private static List<String> particles(String effectType, boolean particlesOn, Consumer<ConfigManager> settings) {
        // The shared ConfigManager instance is reset with an empty import first, so settings left
        // by an earlier call or test do not leak in.
        ConfigManager config = ConfigManager.getInstance();
        config.importConfig("{}");
        ConfigManager.Customization dye = ConfigManager.Customization.staticColor("#95B83B");
        dye.particlesEnabled = particlesOn;
        dye.effectType = effectType;
        config.setCustomization("Tunic", class_1304.field_6174, dye);
        settings.accept(config);

        class_310 client = new class_310(new class_1041(0, 854, 480));
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(1);
        client.field_1724.equipStack(class_1304.field_6174, new class_1799(new class_1792("Tunic")));
        // The tests only check whether these 200 ticks added any particles or none, never a count.
        for (int i = 0; i < 200; i++) {
            ArmorEffectRenderer.tick(client);
        }
        return client.field_1713.added;
    }

    private static String first(String effectType) {
        return particles(effectType, true, config -> { }).get(0);
    }

    @Test
    void wornDyedArmorGivesOffItsEffectsParticleNearItsSlot() {
        List<String> dust = particles("none", true, config -> { });
        assertFalse(dust.isEmpty());
        for (String particle : dust) {
            // Each dust particle must carry the dye's colour in lower case and sit at height 1.26,
            // with x and z written as two-decimal values between -0.99 and 0.99.
            assertTrue(particle.matches("dust #95b83b at -?0\\.\\d\\d 1\\.26 -?0\\.\\d\\d"), particle);
        }
        assertTrue(first("fire").startsWith("flame at"));
        assertTrue(first("ice").startsWith("snowflake at"));
        assertTrue(first("lightning").startsWith("electric_spark at"));
        assertTrue(first("magic").startsWith("witch at"));
        assertTrue(first("sparkles").startsWith("dust #95b83b at"));
    }

    @Test
    void noParticlesWhenDyesParticleEffectsOrTheDyesOwnParticlesAreOff() {
        assertEquals(List.of(), particles("fire", false, config -> { }));
        assertEquals(List.of(), particles("fire", true, config -> config.getGlobalSettings().particleEffectsEnabled = false));
        assertEquals(List.of(), particles("fire", true, config -> config.setDyesEnabled(false)));
        // Resets the shared config again, because the last call above leaves the dyes disabled for
        // any test that runs next in this JVM.
        ConfigManager.getInstance().importConfig("{}");
    }
}
