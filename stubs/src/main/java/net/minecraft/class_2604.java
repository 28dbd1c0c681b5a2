// Stand-in for Minecraft's EntitySpawnS2CPacket: what the client needs to make its copy of an entity.
package net.minecraft;

import java.util.UUID;

public class class_2604 implements class_2596<class_2602> {
    public final class_1299<?> type;
    public final int id;
    public final UUID uuid;
    public final class_243 pos;

    public class_2604(class_1297 entity) {
        type = entity.getType();
        id = entity.method_5628();
        uuid = entity.method_5667();
        pos = entity.method_19538();
    }

    @Override
    public void method_11054(class_2602 listener) { listener.onEntitySpawn(this); }
}
