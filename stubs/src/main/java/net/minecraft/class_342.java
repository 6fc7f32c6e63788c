// Stand-in for Minecraft's TextFieldWidget (class_342): keeps its text within its max length and
// calls its listener when the text is set.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 renderer;
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> listener;
    private class_2561 placeholder;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height);
        this.renderer = renderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            method_1852(text);
        }
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (listener != null) {
            listener.accept(this.text);
        }
    }

    public String method_1882() {
        return text;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Does nothing, unlike Minecraft, where a click focuses the field and moves its cursor.
     */
    @Override
    public void onClick() {
    }

    /**
     * Draws no cursor or selection, which Minecraft's field does.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x, y, x + width, y + height, 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        if (text.isEmpty() && placeholder != null) {
            context.method_27535(renderer, placeholder, x + 4, y + (height - 8) / 2, 0xFF707070);
        } else {
            context.method_25303(renderer, text, x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
        }
    }
}
