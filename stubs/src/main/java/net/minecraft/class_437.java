// Stand-in for Minecraft's Screen (class_437): a titled screen with its client, size, text
// renderer and child widgets, which it draws after its own content.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    private final class_2561 title;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** Called by the client when the screen opens: sets its size, then runs method_25426. */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = client.getTextRenderer();
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public class_2561 method_25440() {
        return title;
    }

    public List<class_339> children() {
        return children;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) {
            child.method_25394(context, mouseX, mouseY, delta);
        }
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }
}
