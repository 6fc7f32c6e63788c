// Stand-in for Minecraft's TooltipType (class_1836): only passed along here.
package net.minecraft;

public class class_1836 {
}
