// Stand-in host (the part Fabric Loader plays): the launcher. It sets up the real Mixin library with
// this host's service, reads fabric.mod.json, applies its mixin configs, and starts the stand-in
// client (host.client.Client) inside the transforming game class loader.
// Options: --gameDir DIR (default run), --datagen (run the data generator and exit).
package host;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws Exception {
        String gameDir = "run";
        boolean datagen = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir") && i + 1 < args.length) {
                gameDir = args[++i];
            } else if (args[i].equals("--datagen")) {
                datagen = true;
            }
        }
        System.setProperty("fabric.gameDir", gameDir);
        System.setProperty("sun.java2d.uiScale", "1");

        GameClassLoader loader = new GameClassLoader(classPath(), Launcher.class.getClassLoader());
        host.MixinService.loader = loader;
        MixinBootstrap.init();

        JsonObject mod;
        // Only one fabric.mod.json is read, the first the loader finds, while Fabric Loader reads
        // one from every mod on the class path.
        try (InputStream in = loader.getResourceAsStream("fabric.mod.json")) {
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Mixin configs and entrypoints must be plain strings here, because getAsString cannot
        // read an object. Fabric Loader also accepts objects: a config with an environment, or an
        // entrypoint with an adapter and a value.
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        loader.transformer = ((host.MixinService) MixinService.getService()).createTransformer();

        Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        mod.getAsJsonObject("entrypoints").entrySet().forEach(entry -> {
            List<String> classes = new ArrayList<>();
            entry.getValue().getAsJsonArray().forEach(name -> classes.add(name.getAsString()));
            entrypoints.put(entry.getKey(), classes);
        });

        Thread.currentThread().setContextClassLoader(loader);
        Class<?> client = Class.forName("host.client.Client", true, loader);
        int status = (int) client.getMethod("run", Map.class, boolean.class).invoke(null, entrypoints, datagen);
        System.out.flush();
        System.exit(status);
    }

    /** The class path: the URLs of the loader that started this one (as under mvn exec:java), else java.class.path. */
    private static URL[] classPath() throws Exception {
        if (Launcher.class.getClassLoader() instanceof URLClassLoader parent) {
            return parent.getURLs();
        }
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(new File(entry).toURI().toURL());
        }
        return urls.toArray(new URL[0]);
    }
}
