// Stand-in for Minecraft's OrderedRenderCommandQueue (class_11659): records what is submitted.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11659 {
    public final List<Submitted> submitted = new ArrayList<>();

    public void submit(class_1799 stack, class_1304 slot, int light) {
        submitted.add(new Submitted(stack, slot, light));
    }

    public record Submitted(class_1799 stack, class_1304 slot, int light) {
    }
}
