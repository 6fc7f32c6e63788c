// Stand-in for Minecraft's BipedEntityRenderState (class_10034): only passed along here.
package net.minecraft;

public class class_10034 {
}
