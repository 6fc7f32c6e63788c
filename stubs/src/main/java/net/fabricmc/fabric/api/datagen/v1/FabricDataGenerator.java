// Stand-in for Fabric API's FabricDataGenerator: keeps the packs created, each with its providers.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public final class FabricDataGenerator {
    private final List<Pack> packs = new ArrayList<>();

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    public List<Pack> getPacks() {
        return packs;
    }

    /** A generated pack; the mod adds no providers to it. */
    public static final class Pack {
    }
}
