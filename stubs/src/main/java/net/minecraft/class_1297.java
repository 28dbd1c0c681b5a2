// Stand-in for Minecraft's Entity: position, motion, box, synched data and the base tick.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private static int nextId = 0;

    private final class_1299<?> type;
    private final class_1937 world;
    private int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    private class_243 pos = new class_243(0, 0, 0);
    private class_243 velocity = new class_243(0, 0, 0);
    private class_238 box;
    private boolean removed;
    protected final class_2945 field_6011 = new class_2945();
    protected final class_5819 field_5974 = new class_5819();
    public float yaw, pitch, field_5982, field_6004, field_6017;
    public double field_6014, field_6036, field_5969;
    public int field_6012;
    public boolean field_5985, field_23807;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.method_5693();
        this.method_33574(pos);
    }

    protected abstract void method_5693();
    protected abstract void method_5749(class_2487 nbt);
    protected abstract void method_5652(class_2487 nbt);

    public void method_5773() {
        field_6014 = pos.field_1352;
        field_6036 = pos.field_1351;
        field_5969 = pos.field_1350;
        field_5982 = yaw;
        field_6004 = pitch;
        field_6012++;
    }

    public class_2487 writeNbt(class_2487 nbt) {
        // Only the subclass's own data is written, while Minecraft's Entity also writes position,
        // motion, rotation, UUID and other base fields.
        method_5652(nbt);
        return nbt;
    }

    /**
     * Likewise only the subclass data is read, and position and UUID are left as they are.
     */
    public void readNbt(class_2487 nbt) { method_5749(nbt); }

    public class_2596<class_2602> method_18002() { return new class_2604(this); }

    public boolean method_5643(class_1282 source, float amount) { return false; }
    public boolean method_5863() { return false; }
    public boolean method_30948() { return false; }

    public void method_5872(double cursorDeltaX, double cursorDeltaY) {
        // Only yaw and pitch change here, while Minecraft's Entity also shifts its last-tick
        // angles by the same amounts.
        method_36456(yaw + (float) cursorDeltaX * 0.15f);
        method_36457(Math.max(-90.0f, Math.min(90.0f, pitch + (float) cursorDeltaY * 0.15f)));
    }

    public class_1299<?> getType() { return type; }
    public class_1937 method_37908() { return world; }

    public void method_33574(class_243 p) {
        pos = p;
        float w = type.dimensions.width / 2, h = type.dimensions.height;
        box = new class_238(p.field_1352 - w, p.field_1351, p.field_1350 - w, p.field_1352 + w, p.field_1351 + h, p.field_1350 + w);
    }

    public double method_23317() { return pos.field_1352; }
    public double method_23318() { return pos.field_1351; }
    public double method_23321() { return pos.field_1350; }
    public class_243 method_19538() { return pos; }
    public float method_17682() { return type.dimensions.height; }
    public class_243 method_18798() { return velocity; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }
    public void method_31472() { removed = true; }
    public boolean method_31481() { return removed; }
    public boolean method_5805() { return !removed; }
    public UUID method_5667() { return uuid; }
    public void setUuid(UUID uuid) { this.uuid = uuid; }
    public int method_5628() { return id; }
    public void setId(int id) { this.id = id; }

    public class_2338 method_24515() {
        return class_2338.ofFloored(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public class_238 method_5829() { return box; }
    public void method_5857(class_238 box) { this.box = box; }
    public void method_5859(double x, double y, double z) { method_33574(new class_243(x, y, z)); }
    public void method_5768() { method_31472(); }
    public boolean method_7325() { return false; }
    public double method_5707(class_243 p) { return method_5649(p.field_1352, p.field_1351, p.field_1350); }

    public double method_5649(double x, double y, double z) {
        double dx = pos.field_1352 - x, dy = pos.field_1351 - y, dz = pos.field_1350 - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_8109 method_48923() { return new class_8109(); }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public class_2945 getDataTracker() { return field_6011; }
}
