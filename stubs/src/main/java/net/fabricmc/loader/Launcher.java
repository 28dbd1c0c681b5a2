// Stand-in for Fabric Loader: reads fabric.mod.json, applies its Mixin configs to game classes as they load, calls its entrypoints.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.ClassInfo;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Must reference no net.minecraft class: one loaded before the transformer is installed stays unmixed. */
public final class Launcher {
    private static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());
    private static final Set<String> APPLIED = new TreeSet<>();
    private static boolean booted;
    private static IllegalStateException failure;

    private Launcher() { }

    /** Applies the mixins named in fabric.mod.json for this side, checks that all applied, runs the entrypoints. Once per JVM. */
    public static synchronized void boot(boolean client) {
        if (failure != null) throw failure;
        if (booted) return;
        booted = true;
        try {
            JsonObject mod = readJson("fabric.mod.json");
            Set<String> expected = new TreeSet<>();
            MixinBootstrap.init();
            // Only plain string entries are read here, while Fabric Loader also accepts objects
            // that name a config and an environment.
            for (JsonElement name : mod.getAsJsonArray("mixins")) {
                Mixins.addConfiguration(name.getAsString());
                JsonObject config = readJson(name.getAsString());
                for (String list : new String[] {"mixins", client ? "client" : "server"}) {
                    if (!config.has(list)) continue;
                    for (JsonElement mixin : config.getAsJsonArray(list)) expected.add(config.get("package").getAsString() + "." + mixin.getAsString());
                }
            }
            MixinEnvironment.getDefaultEnvironment().setSide(client ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
            applyMixins(expected);
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (Object entry : instances(entrypoints, "main")) ((ModInitializer) entry).onInitialize();
            if (client) for (Object entry : instances(entrypoints, "client")) ((ClientModInitializer) entry).onInitializeClient();
        } catch (Throwable t) {
            failure = t instanceof IllegalStateException e ? e : new IllegalStateException("boot failed: " + describe(t), t);
            throw failure;
        }
    }

    /** Names of the applied mixin classes, e.g. "com.miterix.mixin.ItemMixin". */
    public static synchronized List<String> appliedMixins() {
        return List.copyOf(APPLIED);
    }

    private static void applyMixins(Set<String> expected) throws ClassNotFoundException {
        List<Config> configs = new ArrayList<>(Mixins.getConfigs());
        IMixinTransformer transformer = MixinServiceStandIn.enterDefaultPhase();
        // Mixins are applied to classes whose path starts with net/minecraft/ through a Java
        // agent's class transformer, whereas Fabric Loader transforms classes in its own class
        // loader.
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String path, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (path == null || redefined != null || !path.startsWith("net/minecraft/")) return null;
                String name = path.replace('/', '.');
                try {
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable t) {
                    FAILURES.add(name + ": " + describe(t));
                    return null;
                }
            }
        });
        // Transforming an empty class makes Mixin select and prepare the configs, which fills in their targets.
        transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), "net.fabricmc.loader.Select", new ClassNode());
        for (Config config : configs) {
            for (String target : config.getConfig().getTargets()) Class.forName(target, false, Launcher.class.getClassLoader());
        }
        // Mixin records a cleanly applied mixin in the mixin's own ClassInfo, not in the target's.
        for (String mixin : expected) {
            ClassInfo info = ClassInfo.forName(mixin);
            if (info != null) for (IMixinInfo applied : info.getAppliedMixins()) APPLIED.add(applied.getClassName());
        }
        expected.removeAll(APPLIED);
        if (!expected.isEmpty() || !FAILURES.isEmpty()) {
            throw new IllegalStateException("mixins not applied (was a target loaded before boot?): " + expected + "; transform failures: " + FAILURES);
        }
    }

    private static List<Object> instances(JsonObject entrypoints, String key) throws ReflectiveOperationException {
        List<Object> result = new ArrayList<>();
        if (entrypoints == null || !entrypoints.has(key)) return result;
        // Each entry must be a class name with a no-argument constructor, while Fabric Loader also
        // takes objects with an adapter and member references such as Class::field.
        for (JsonElement name : entrypoints.getAsJsonArray(key)) result.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
        return result;
    }

    private static String describe(Throwable t) {
        StringBuilder text = new StringBuilder(t.toString());
        for (Throwable cause = t.getCause(); cause != null; cause = cause.getCause()) text.append(" <- ").append(cause);
        return text.toString();
    }

    private static JsonObject readJson(String resource) throws IOException {
        InputStream in = Launcher.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException("missing on the class path: " + resource);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
