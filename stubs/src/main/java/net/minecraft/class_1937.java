// Stand-in for Minecraft's World: entities, blocks (unset positions are air), time, weather and particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Keeps blocks in one map with no chunks or height limit, unlike Minecraft's World.
 */
public abstract class class_1937 {
    public final List<class_1297> entities = new ArrayList<>();
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final Map<class_2394, Integer> particles = new LinkedHashMap<>();
    private final boolean client;
    public long time, timeOfDay;
    public boolean raining, thundering;

    protected class_1937(boolean client) { this.client = client; }

    public boolean method_8608() { return client; }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        if (client) particles.merge(particle, 1, Integer::sum);
    }

    public boolean method_8649(class_1297 entity) { return entities.add(entity); }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> !e.method_31481() && e.method_5829().intersects(box) && predicate.test(e)).toList();
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return method_8390(type, box, e -> !e.method_7325());
    }

    public List<? extends class_1657> method_18456() {
        return entities.stream().filter(e -> e instanceof class_1657 && !e.method_31481()).map(e -> (class_1657) e).toList();
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /**
     * Ignores the flags and always returns true, while Minecraft returns false when the block does
     * not change.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (state.method_26215()) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }

    /**
     * Ignores drop, so nothing drops and no break sound or particles follow, unlike Minecraft.
     */
    public boolean method_22352(class_2338 pos, boolean drop) {
        return !method_8320(pos).method_26215() && method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public abstract void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch);

    public boolean method_8419() { return raining; }
    public boolean method_8546() { return thundering; }
    public long method_8532() { return timeOfDay; }
    public long method_8510() { return time; }

    public void tickEntities() {
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!e.method_31481()) e.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }
}
