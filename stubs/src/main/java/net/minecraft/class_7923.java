// Stand-in for Minecraft's Registries: the built-in registries the mod fills.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>();
    public static final class_2378<class_1291> field_41174 = new class_2378<>();
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();
}
