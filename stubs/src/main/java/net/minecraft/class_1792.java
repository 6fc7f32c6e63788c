// Stand-in for Minecraft's Item (class_1792): an item known by its name.
package net.minecraft;

public class class_1792 {
    private final String name;

    public class_1792(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Stand-in for Item.TooltipContext. */
    public interface class_9635 {
    }
}
