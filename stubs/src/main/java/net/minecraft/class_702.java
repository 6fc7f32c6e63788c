// Stand-in for Minecraft's ParticleManager (class_702): records each particle added (type, position).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {
    public final List<String> added = new ArrayList<>();

    public void method_3056(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        added.add(String.format(java.util.Locale.ROOT, "%s at %.2f %.2f %.2f", effect, x, y, z));
    }
}
