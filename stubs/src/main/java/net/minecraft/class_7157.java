// Stand-in for Minecraft's CommandRegistryAccess (class_7157): only passed along here.
package net.minecraft;

public class class_7157 {
}
