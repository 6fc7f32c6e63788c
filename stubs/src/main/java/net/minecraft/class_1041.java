// Stand-in for Minecraft's Window (class_1041): the GLFW window handle and its size (GUI scale 1).
package net.minecraft;

public class class_1041 {
    private final long handle;
    private final int width;
    private final int height;

    public class_1041(long handle, int width, int height) {
        this.handle = handle;
        this.width = width;
        this.height = height;
    }

    public long method_4490() {
        return handle;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
