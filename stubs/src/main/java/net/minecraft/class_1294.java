// Stand-in for Minecraft's StatusEffects: the vanilla effects the mod uses.
package net.minecraft;

public class class_1294 {
    public static final class_1291 field_5905 = new class_1291(class_4081.field_18271, 0x7F8392);
    public static final class_1291 field_5907 = new class_1291(class_4081.field_18271, 0x99453A);
    public static final class_1291 field_5918 = new class_1291(class_4081.field_18271, 0xE49A3A);
}
