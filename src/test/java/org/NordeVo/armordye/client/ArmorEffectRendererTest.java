package org.NordeVo.armordye.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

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
    /** The particles added over 200 ticks with the chestplate dyed with Aquamarine's colour. */
    private static List<String> particles(String effectType, boolean particlesOn) {
        ConfigManager config = ConfigManager.getInstance();
        config.importConfig("{}");
        ConfigManager.Customization dye = ConfigManager.Customization.staticColor("#95B83B");
        dye.particlesEnabled = particlesOn;
        dye.effectType = effectType;
        config.setCustomization("Tunic", class_1304.field_6174, dye);

        class_310 client = new class_310(new class_1041(0, 854, 480));
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(1);
        client.field_1724.equipStack(class_1304.field_6174, new class_1799(new class_1792("Tunic")));
        for (int i = 0; i < 200; i++) {
            ArmorEffectRenderer.tick(client);
        }
        return client.field_1713.added;
    }

    @Test
    void wornDyedArmorGivesOffItsEffectsParticleNearItsSlot() {
        List<String> dust = particles("none", true);
        assertFalse(dust.isEmpty());
        for (String particle : dust) {
            assertTrue(particle.matches("dust #95b83b at -?0\\.\\d\\d 1\\.26 -?0\\.\\d\\d"), particle);
        }
        assertTrue(particles("fire", true).get(0).startsWith("flame at"));
        assertTrue(particles("ice", true).get(0).startsWith("snowflake at"));
        assertTrue(particles("lightning", true).get(0).startsWith("electric_spark at"));
        assertTrue(particles("magic", true).get(0).startsWith("witch at"));
        assertTrue(particles("sparkles", true).get(0).startsWith("dust #95b83b at"));
    }

    @Test
    void noParticlesWhenDyesParticleEffectsOrTheDyesOwnParticlesAreOff() {
        assertTrue(particles("fire", false).isEmpty());

        ConfigManager config = ConfigManager.getInstance();
        class_310 client = new class_310(new class_1041(0, 854, 480));
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(1);
        client.field_1724.equipStack(class_1304.field_6174, new class_1799(new class_1792("Tunic")));
        ConfigManager.Customization dye = ConfigManager.Customization.staticColor("#95B83B");
        dye.particlesEnabled = true;
        config.setCustomization("Tunic", class_1304.field_6174, dye);
        config.getGlobalSettings().particleEffectsEnabled = false;
        for (int i = 0; i < 200; i++) {
            ArmorEffectRenderer.tick(client);
        }
        config.getGlobalSettings().particleEffectsEnabled = true;
        config.setDyesEnabled(false);
        for (int i = 0; i < 200; i++) {
            ArmorEffectRenderer.tick(client);
        }
        config.setDyesEnabled(true);
        assertEquals(List.of(), client.field_1713.added);
    }
}
