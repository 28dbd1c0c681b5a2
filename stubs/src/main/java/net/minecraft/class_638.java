// Stand-in for Minecraft's ClientWorld: the client's copies of entities, kept in step with the server's each tick.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_638 extends class_1937 {
    private final class_310 client;

    public class_638(class_310 client) {
        super(true);
        this.client = client;
    }

    public Iterable<class_1297> method_18112() { return entities; }

    @Override
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        if (except != null && except == client.field_1724) client.playSound(sound.method_14833());
    }

    /** Mirrors the server: removed entities go, positions and synched data follow, the own player gets its effects. */
    public void sync(class_3218 server) {
        Map<Integer, class_1297> byId = new HashMap<>();
        for (class_1297 e : server.entities) byId.put(e.method_5628(), e);
        for (class_1297 copy : entities) {
            class_1297 twin = byId.get(copy.method_5628());
            if (twin == null || twin.method_31481()) {
                copy.method_31472();
            } else if (copy == client.field_1724) {
                client.field_1724.copyStateFrom((class_1309) twin);
            } else {
                copy.method_33574(twin.method_19538());
                copy.getDataTracker().copyFrom(twin.getDataTracker());
            }
        }
        entities.removeIf(class_1297::method_31481);
    }
}
