/*
 * Data-generation entrypoint whose only step creates a pack from the supplied FabricDataGenerator;
 * no providers are added to that pack.
 */
package org.NordeVo.armordye.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/**
 * Data generator for ArmorDye.
 */
@Environment(EnvType.CLIENT)
public class ArmorDyeDataGenerator implements DataGeneratorEntrypoint {

    @Override
    public void onInitializeDataGenerator(FabricDataGenerator generator) {
        generator.createPack();
    }
}
