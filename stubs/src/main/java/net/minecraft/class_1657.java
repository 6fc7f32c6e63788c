// Stand-in for Minecraft's PlayerEntity (class_1657): id, position, size, pose, equipment and the
// messages sent to the player (overlay ones are action-bar messages).
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1657 {
    private final int id;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private double x, y, z;
    public final List<String> messages = new ArrayList<>();

    public class_1657(int id) {
        this.id = id;
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void equipStack(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /**
     * Fixed size; Minecraft sizes players by pose.
     */
    public float method_17681() {
        return 0.6f;
    }

    public float method_17682() {
        return 1.8f;
    }

    public class_4050 method_18376() {
        return class_4050.field_18076;
    }

    /**
     * Ignores pose; Minecraft lowers eyes when crouching.
     */
    public float method_18381(class_4050 pose) {
        return 1.62f;
    }

    /**
     * Only records the message; nothing is shown.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    public int method_5628() {
        return id;
    }
}
