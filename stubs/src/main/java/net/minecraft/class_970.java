// Stand-in for Minecraft's ArmorFeatureRenderer (class_970): submits a worn armor piece to the
// render queue with its light; an empty slot submits nothing.
package net.minecraft;

public class class_970 {
    public void method_4169(class_4587 matrices, class_11659 queue, class_1799 stack, class_1304 slot, int light,
            class_10034 state) {
        if (stack.method_7960()) {
            return;
        }
        queue.submit(stack, slot, light);
    }
}
