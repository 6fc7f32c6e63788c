// Stand-in for Minecraft's ComponentType (class_9331): the key of one kind of item data.
package net.minecraft;

public class class_9331<T> {
}
