// Stand-in for Minecraft's MatrixStack (class_4587): only passed along here.
package net.minecraft;

public class class_4587 {
}
