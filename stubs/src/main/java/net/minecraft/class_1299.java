// Stand-in for Minecraft's EntityType: the factory, spawn group, size and tracking range of an entity kind.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_742> field_6097 =
            new class_1299<>((type, world) -> new class_742(world), class_1311.field_17715, class_4048.method_18385(0.6f, 1.8f), 32);
    public static final class_1299<class_1308> field_6051 =
            new class_1299<>(class_1308::new, class_1311.field_6302, class_4048.method_18385(0.6f, 1.95f), 8);

    private final class_4049<T> factory;
    public final class_1311 spawnGroup;
    public final class_4048 dimensions;
    public final int trackRangeChunks;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, int trackRangeChunks) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.trackRangeChunks = trackRangeChunks;
    }

    public T create(class_1937 world) { return factory.create(this, world); }

    /** Takes any type, so that a constructor reference with overloads still gives T from what it makes. */
    public interface class_4049<T extends class_1297> {
        T create(class_1299<?> type, class_1937 world);
    }
}
