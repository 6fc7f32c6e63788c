// Stand-in for Minecraft's DataComponentTypes (class_9334): the component types the mod sets.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9282> field_49644 = new class_9331<>();

    private class_9334() {}
}
