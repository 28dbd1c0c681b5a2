/*
 * Wraps one server and its client so tests can join players and spawn mobs at height 64, step both
 * sides together, and look up live entities and effects. Each test class builds a fresh Game per
 * test and closes it afterward.
 */
package com.miterix;

import com.miterix.entity.SupernovaEntity;
import java.util.List;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** An integrated server with its client, as the game runs the mod; close() ends what a test left running. */
class Game implements AutoCloseable {
    final class_310 client = new class_310();
    final MinecraftServer server = new MinecraftServer(client);
    final class_3218 world = server.getOverworld();

    class_3222 join(String name, boolean op, double x, double z) {
        return server.join(name, op, new class_243(x, 64, z));
    }

    class_1308 mob(double x, double z) {
        class_1308 mob = class_1299.field_6051.create(world);
        mob.method_33574(new class_243(x, 64, z));
        world.method_8649(mob);
        return mob;
    }

    /**
     * Within each step the server always ticks before the client.
     */
    void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            client.tick();
        }
    }

    <T extends class_1297> List<T> all(Class<T> type) {
        // Entities for which method_31481 is true are skipped, so supernova() returns null once
        // the only supernova has been removed.
        return world.entities.stream().filter(type::isInstance).map(type::cast).filter(e -> !e.method_31481()).toList();
    }

    static class_1293 effect(class_1309 entity, class_1291 type) {
        // Returns null when the entity has no effect of that type.
        return entity.method_6026().stream().filter(e -> e.method_5579() == type).findFirst().orElse(null);
    }

    SupernovaEntity supernova() {
        return all(SupernovaEntity.class).stream().findFirst().orElse(null);
    }

    @Override
    public void close() {
        all(SupernovaEntity.class).forEach(SupernovaEntity::restoreWeather);
        server.stop();
    }
}
