// Stand-in for Minecraft's LivingEntity: health, status effects, damage with resistance, AI step and movement.
package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Caps health at a fixed 20 and saves nothing to NBT, unlike Minecraft, where the cap is an
 * attribute.
 */
public abstract class class_1309 extends class_1297 {
    private final Map<class_1291, class_1293> effects = new HashMap<>();
    private float health = 20.0f;
    public class_1799 mainHand = class_1799.EMPTY;
    public boolean jumping;
    public int field_6008;
    public float field_6212, field_6250, field_6241, field_6259, field_6283, field_6220;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693() {}

    @Override
    protected void method_5749(class_2487 nbt) {}

    @Override
    protected void method_5652(class_2487 nbt) {}

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().method_8608()) {
            effects.values().removeIf(effect -> !effect.update(this));
        }
        if (!method_29504()) method_6007();
    }

    public void method_6007() {
        if (!method_37908().method_8608()) method_6023();
        if (jumping) method_6043();
        double r = Math.toRadians(yaw);
        class_243 v = method_18798();
        v = new class_243(v.field_1352 + (field_6212 * Math.cos(r) - field_6250 * Math.sin(r)) * 0.1, v.field_1351,
                v.field_1350 + (field_6250 * Math.cos(r) + field_6212 * Math.sin(r)) * 0.1);
        // Moves without gravity or block collision, unlike Minecraft.
        method_5859(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        method_18800(v.field_1352 * 0.6, v.field_1351 * 0.6, v.field_1350 * 0.6);
    }

    protected void method_6023() {}

    public void method_6043() {
        method_18800(method_18798().field_1352, 0.42, method_18798().field_1350);
    }

    public void method_6005(double strength, double x, double z) {
        double d = Math.max(Math.sqrt(x * x + z * z), 1.0E-5);
        class_243 v = method_18798();
        method_18800(v.field_1352 / 2 - x / d * strength, v.field_1351, v.field_1350 / 2 - z / d * strength);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_29504()) return false;
        class_1293 resistance = effects.get(class_1294.field_5907);
        // Only resistance lowers damage here; Minecraft also applies armor and a hurt cooldown.
        if (resistance != null && !source.bypassesResistance) {
            amount *= Math.max(0.0f, 1.0f - (resistance.getAmplifier() + 1) * 0.2f);
        }
        method_6033(health - amount);
        return true;
    }

    @Override
    public void method_5768() { method_5643(method_48923().method_51847(), Float.MAX_VALUE); }

    @Override
    public boolean method_5805() { return super.method_5805() && !method_29504(); }

    public boolean method_29504() { return health <= 0.0f; }
    public float getHealth() { return health; }
    public void method_6033(float health) { this.health = Math.max(0.0f, Math.min(health, method_6063())); }
    public float method_6063() { return 20.0f; }
    public boolean method_6059(class_1291 effect) { return effects.containsKey(effect); }

    public boolean method_6092(class_1293 effect) {
        // Replaces an effect of the same kind, where Minecraft merges the two.
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6016(class_1291 effect) { return effects.remove(effect) != null; }
    public Collection<class_1293> method_6026() { return effects.values(); }
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? mainHand : class_1799.EMPTY; }

    public void copyStateFrom(class_1309 other) {
        effects.clear();
        effects.putAll(other.effects);
        health = other.health;
    }
}
