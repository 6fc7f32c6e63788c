// Stand-in for Minecraft's ItemStack (class_1799): an item, its name and its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public boolean method_7960() {
        return item == null;
    }

    public class_2561 method_7964() {
        return class_2561.method_43470(item == null ? "Air" : item.getName());
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(class_9331<T> type) {
        return (T) components.get(type);
    }

    /** Appends the item's own tooltip lines after its name; these plain items have none. */
    public void method_67194(class_1792.class_9635 context, class_10712 displayComponent, class_1657 player,
            class_1836 type, Consumer<class_2561> tooltip) {
    }
}
