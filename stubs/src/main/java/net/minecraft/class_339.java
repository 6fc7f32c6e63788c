// Stand-in for Minecraft's ClickableWidget (class_339): a widget with bounds that can be clicked.
package net.minecraft;

public abstract class class_339 {
    protected int x, y, width, height;
    public boolean field_22763 = true;

    protected class_339(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** A click inside the widget. */
    public abstract void onClick();

    public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
