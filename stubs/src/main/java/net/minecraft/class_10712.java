// Stand-in for Minecraft's TooltipDisplayComponent (class_10712): only passed along here.
package net.minecraft;

public class class_10712 {
}
