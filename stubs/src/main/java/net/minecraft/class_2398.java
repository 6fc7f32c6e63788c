// Stand-in for Minecraft's ParticleTypes (class_2398): the particle types the mod spawns.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11240 = new class_2400("flame");
    public static final class_2400 field_28013 = new class_2400("snowflake");
    public static final class_2400 field_29644 = new class_2400("electric_spark");
    public static final class_2400 field_11215 = new class_2400("witch");

    private class_2398() {}
}
