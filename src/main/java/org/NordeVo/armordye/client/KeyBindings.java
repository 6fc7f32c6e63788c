/*
 * Declares two key bindings in one armordye category, defaulting to K for opening the dye screen
 * and J for toggling dyes. Registration runs in the static initializers, which ArmorDyeClient
 * triggers by calling the empty init.
 */
package org.NordeVo.armordye.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class KeyBindings {
    public static final class_304.class_11900 ArmorDye_CATEGORY =
        class_304.class_11900.method_74698(class_2960.method_60655("armordye", "keybinds"));

    /**
     * ArmorDyeClient polls both bindings at the end of every client tick.
     */
    public static final class_304 OPEN_DYE_GUI = KeyBindingHelper.registerKeyBinding(
        new class_304(
            "key.ArmorDye.open_gui",
            GLFW.GLFW_KEY_K,
            ArmorDye_CATEGORY
        )
    );

    public static final class_304 TOGGLE_DYES = KeyBindingHelper.registerKeyBinding(
        new class_304(
            "key.ArmorDye.toggle_dyes",
            GLFW.GLFW_KEY_J,
            ArmorDye_CATEGORY
        )
    );

    private KeyBindings() {}

    public static void init() {
        // Force class loading
    }
}
