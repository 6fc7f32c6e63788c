// Stand-in for Minecraft's MinecraftClient (class_310): the client singleton with its screen, player,
// world, particle manager, keyboard and window. Tasks given to execute() run on the next tick.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_702 field_1713 = new class_702();
    public final class_309 field_1774;
    private final class_1041 window;
    private final class_327 textRenderer = new class_327();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_310(class_1041 window) {
        this.window = window;
        this.field_1774 = new class_309(window);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Opens a screen (sized to the window, then initialised), or closes the open one with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.getWidth(), window.getHeight());
        }
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_327 getTextRenderer() {
        return textRenderer;
    }

    /** One client tick: queued tasks first, then the END_CLIENT_TICK listeners. */
    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
