// Stand-in host (the part Minecraft plays): the client driver. It calls the mod's entrypoints, fires
// the command registration and the resource reload, opens an 854x480 GLFW window, places a local
// player (id 1) in a world, then reads host commands from standard input, one a line, and after each
// line runs one client tick and draws one frame of the open screen. The mouse is the real one, moved
// and pressed through java.awt.Robot on the window (the window sits at 0,0 under Xvfb).
package host.client;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_10055;
import net.minecraft.class_1041;
import net.minecraft.class_11659;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5251;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import net.minecraft.class_9282;
import net.minecraft.class_9334;
import net.minecraft.class_970;
import org.lwjgl.glfw.GLFW;

public final class Client {
    private static final int WIDTH = 854;
    private static final int HEIGHT = 480;
    /** Sky light 15, block light 0: daylight outdoors. */
    private static final int NORMAL_LIGHT = 0xF00000;
    private static final String[] SLOT_NAMES = {"head", "chest", "legs", "feet"};
    private static final class_1304[] SLOTS = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172,
        class_1304.field_6166};

    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final class_970 armorRenderer = new class_970();
    private class_310 client;
    private long window;
    private Robot robot;
    private class_332 lastFrame;
    private class_342 focused;

    private Client() {}

    public static int run(Map<String, List<String>> entrypoints, boolean datagen) throws Exception {
        for (String name : entrypoints.getOrDefault("main", List.of())) {
            ((ModInitializer) create(name)).onInitialize();
        }
        if (datagen) {
            FabricDataGenerator generator = new FabricDataGenerator();
            for (String name : entrypoints.getOrDefault("fabric-datagen", List.of())) {
                ((DataGeneratorEntrypoint) create(name)).onInitializeDataGenerator(generator);
            }
            System.out.println("datagen: created " + generator.getPacks().size() + " pack(s)");
            return 0;
        }
        return new Client().start(entrypoints);
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private int start(Map<String, List<String>> entrypoints) throws Exception {
        for (String name : entrypoints.getOrDefault("client", List.of())) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        // The registration event fires once at start, before any world exists, while Fabric API
        // fires it when the client joins a world.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
        reload();

        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_X11);
        if (!GLFW.glfwInit()) {
            System.out.println("error: GLFW could not start (is DISPLAY set?)");
            return 1;
        }
        // No graphics API is requested, so the window has no OpenGL context, unlike Minecraft's.
        // Screens draw into class_332 frames instead, and screenshot saves those frames as PNG.
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
        window = GLFW.glfwCreateWindow(WIDTH, HEIGHT, "ArmorDye host", 0, 0);
        GLFW.glfwSetInputMode(window, GLFW.GLFW_STICKY_MOUSE_BUTTONS, GLFW.GLFW_TRUE);
        GLFW.glfwSetMouseButtonCallback(window, (handle, button, action, mods) -> {
            // Only a left press reaches the widgets here, whereas Minecraft passes every mouse
            // button to the open screen.
            if (action == GLFW.GLFW_PRESS && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
                clickWidgets();
            }
        });
        robot = new Robot();
        robot.setAutoDelay(0);

        client = new class_310(new class_1041(window, WIDTH, HEIGHT));
        // The world and the player are made directly, with no server or connection behind them,
        // unlike Minecraft, which gets both from a joined game.
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(1);
        System.out.println("ready: player 1 in the world; reading commands");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String raw = line;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                command(line, raw);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            // One tick and one frame follow each input line, not Minecraft's steady twenty ticks a
            // second, so ticks advance only through input lines such as "tick 5".
            tick();
            frame();
        }
        GLFW.glfwDestroyWindow(window);
        GLFW.glfwTerminate();
        return 0;
    }

    private void command(String line, String raw) throws Exception {
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), new FabricClientCommandSource() { });
            } catch (CommandSyntaxException e) {
                System.out.println("command failed: " + e.getMessage());
            }
            return;
        }
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "key" -> key(words[1].toUpperCase());
            case "equip" -> {
                class_1304 slot = slot(words[1]);
                String name = rest.substring(words[1].length()).trim();
                client.field_1724.equipStack(slot, name.isEmpty() ? class_1799.field_8037 : new class_1799(new class_1792(name)));
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    tick();
                }
            }
            case "click" -> click(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                words.length > 3 && words[3].equals("right") ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK);
            case "drag" -> drag(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]),
                Integer.parseInt(words[4]));
            case "scroll" -> {
                move(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                if (client.field_1755 != null) {
                    client.field_1755.method_25401(Integer.parseInt(words[1]), Integer.parseInt(words[2]), 0,
                        Double.parseDouble(words[3]));
                }
            }
            case "type" -> {
                if (focused == null || client.field_1755 == null || !client.field_1755.children().contains(focused)) {
                    System.out.println("no text field has focus");
                } else {
                    focused.method_1852(raw.substring(raw.indexOf("type") + 4).replaceFirst("^ ", ""));
                }
            }
            case "screen" -> printScreen();
            case "screenshot" -> {
                frame();
                if (client.field_1755 == null) {
                    System.out.println("screenshot: no screen open");
                    return;
                }
                ImageIO.write(lastFrame.getImage(), "png", new File(rest));
                System.out.println("screenshot: " + rest);
            }
            case "render" -> render(words.length > 1 && words[1].equals("other"));
            case "tooltip" -> tooltip(slot(words[1]));
            case "clipboard" -> {
                if (rest.isEmpty()) {
                    System.out.println("clipboard: " + client.field_1774.method_1460());
                } else {
                    client.field_1774.method_1455(rest);
                }
            }
            case "reload" -> reload();
            default -> System.out.println("unknown host command: " + words[0]);
        }
    }

    private static class_1304 slot(String name) {
        for (int i = 0; i < SLOT_NAMES.length; i++) {
            if (SLOT_NAMES[i].equals(name)) {
                return SLOTS[i];
            }
        }
        throw new IllegalArgumentException("slot must be head, chest, legs or feet: " + name);
    }

    private void key(String name) {
        int code;
        if (name.equals("ESCAPE")) {
            code = GLFW.GLFW_KEY_ESCAPE;
        } else if (name.length() == 1 && name.charAt(0) >= 'A' && name.charAt(0) <= 'Z') {
            code = GLFW.GLFW_KEY_A + (name.charAt(0) - 'A');
        } else {
            throw new IllegalArgumentException("unknown key: " + name);
        }
        // With a screen open, only Escape has an effect here, while Minecraft hands every key
        // press to the open screen.
        if (client.field_1755 != null) {
            if (code == GLFW.GLFW_KEY_ESCAPE) {
                client.field_1755.method_25419();
            }
            return;
        }
        // Outside a screen, the matching bindings are pressed directly, not from GLFW key events
        // as in Minecraft.
        for (class_304 binding : KeyBindingHelper.REGISTERED) {
            if (binding.getCode() == code) {
                binding.press();
            }
        }
    }

    private void reload() {
        ResourceManagerHelper.get(class_3264.field_14188).reload(new class_3300());
    }

    private void tick() {
        client.tick();
        print();
    }

    /** Prints what happened since the last call: messages to the player and particles added. */
    private void print() {
        List<String> messages = client.field_1724.messages;
        messages.forEach(message -> System.out.println("message: " + message.replaceAll("§.", "")));
        messages.clear();
        client.field_1713.added.forEach(particle -> System.out.println("particle: " + particle));
        client.field_1713.added.clear();
    }

    /** One frame: read the cursor, poll GLFW's events, then draw the open screen. */
    private void frame() {
        double[] x = new double[1];
        double[] y = new double[1];
        GLFW.glfwGetCursorPos(window, x, y);
        GLFW.glfwPollEvents();
        class_437 screen = client.field_1755;
        if (screen != null) {
            lastFrame = new class_332(WIDTH, HEIGHT);
            screen.method_25394(lastFrame, (int) x[0], (int) y[0], 0f);
        }
        print();
    }

    /** A left press on the window: the widget under the cursor takes it, as a click or as focus. */
    private void clickWidgets() {
        class_437 screen = client.field_1755;
        if (screen == null) {
            return;
        }
        double[] x = new double[1];
        double[] y = new double[1];
        GLFW.glfwGetCursorPos(window, x, y);
        for (class_339 widget : new ArrayList<>(screen.children())) {
            if (widget.isMouseOver(x[0], y[0])) {
                focused = widget instanceof class_342 field ? field : null;
                widget.onClick();
                return;
            }
        }
    }

    private void move(int x, int y) {
        robot.mouseMove(x, y);
        sleep();
        frame();
    }

    private void input(Runnable action) {
        action.run();
        sleep();
        frame();
    }

    private void click(int x, int y, int button) {
        move(x, y);
        input(() -> robot.mousePress(button));
        input(() -> robot.mouseRelease(button));
        frame();
    }

    private void drag(int x0, int y0, int x1, int y1) {
        move(x0, y0);
        input(() -> robot.mousePress(InputEvent.BUTTON1_DOWN_MASK));
        for (int step = 1; step <= 4; step++) {
            move(x0 + (x1 - x0) * step / 4, y0 + (y1 - y0) * step / 4);
        }
        input(() -> robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK));
        frame();
    }

    private static void sleep() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void printScreen() {
        class_437 screen = client.field_1755;
        if (screen == null || lastFrame == null) {
            System.out.println("screen: none");
            return;
        }
        System.out.println("screen: " + screen.method_25440().getString());
        for (class_332.DrawnText text : lastFrame.texts) {
            System.out.printf("  text %d,%d #%08x %s%n", text.x(), text.y(), text.color(), text.text());
        }
    }

    /** Draws the worn armor through the armor renderer, with the render state of the local player (1) or of another player (2). */
    private void render(boolean other) {
        class_10055 state = new class_10055();
        state.field_53528 = other ? 2 : 1;
        class_11659 queue = new class_11659();
        for (class_1304 slot : SLOTS) {
            armorRenderer.method_4169(new class_4587(), queue, client.field_1724.method_6118(slot), slot, NORMAL_LIGHT,
                state);
        }
        for (int i = 0; i < SLOTS.length; i++) {
            class_11659.Submitted drawn = null;
            for (class_11659.Submitted submitted : queue.submitted) {
                if (submitted.slot() == SLOTS[i]) {
                    drawn = submitted;
                }
            }
            if (drawn == null) {
                System.out.println("render " + SLOT_NAMES[i] + ": nothing");
                continue;
            }
            class_9282 dyed = drawn.stack().get(class_9334.field_49644);
            System.out.printf("render %s: %s%s light 0x%06X%n", SLOT_NAMES[i], drawn.stack().method_7964().getString(),
                dyed == null ? "" : String.format(" dyed #%06x", dyed.rgb() & 0xFFFFFF), drawn.light());
        }
    }

    /** Prints the tooltip of the item worn in a slot: its name, then the item's own lines, with colours. */
    private void tooltip(class_1304 slot) {
        class_1799 stack = client.field_1724.method_6118(slot);
        List<class_2561> lines = new ArrayList<>();
        lines.add(stack.method_7964());
        stack.method_67194(null, null, client.field_1724, null, lines::add);
        for (class_2561 line : lines) {
            class_5251 color = line.method_10866().getColor();
            System.out.println("tooltip: " + line.getString() + (color == null ? "" : String.format(" [#%06x]", color.getRgb())));
        }
    }
}
