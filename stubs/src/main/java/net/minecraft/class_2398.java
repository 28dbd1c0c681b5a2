// Stand-in for Minecraft's ParticleTypes: the particles the mod spawns.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11221 = new class_2400("explosion_emitter");
    public static final class_2400 field_17909 = new class_2400("flash");
    public static final class_2400 field_17430 = new class_2400("campfire_cosy_smoke");
    public static final class_2400 field_11240 = new class_2400("flame");
    public static final class_2400 field_11237 = new class_2400("large_smoke");
    public static final class_2400 field_11239 = new class_2400("lava");
    public static final class_2400 field_11226 = new class_2400("entity_effect");
    public static final class_2400 field_23956 = new class_2400("white_ash");
    public static final class_2400 field_29644 = new class_2400("electric_spark");
}
