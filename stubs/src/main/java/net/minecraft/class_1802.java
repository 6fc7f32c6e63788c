// Stand-in for Minecraft's Items (class_1802): the four leather armor items.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8267 = new class_1792("Leather Cap");
    public static final class_1792 field_8577 = new class_1792("Leather Tunic");
    public static final class_1792 field_8570 = new class_1792("Leather Pants");
    public static final class_1792 field_8370 = new class_1792("Leather Boots");

    private class_1802() {}
}
