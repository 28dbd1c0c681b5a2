// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its runs use.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air", 0.0f, false, false);
    public static final class_2248 field_10340 = new class_2248("stone", 1.5f, true, false);
    public static final class_2248 field_10540 = new class_2248("obsidian", 50.0f, true, false);
    public static final class_2248 field_22423 = new class_2248("crying_obsidian", 50.0f, true, false);
    public static final class_2248 field_22108 = new class_2248("netherite_block", 50.0f, true, false);
    public static final class_2248 field_22109 = new class_2248("ancient_debris", 30.0f, true, false);
    public static final class_2248 field_9987 = new class_2248("bedrock", -1.0f, true, false);
    public static final class_2248 field_10382 = new class_2248("water", 100.0f, false, true);
    public static final class_2248 field_10036 = new class_2248("fire", 0.0f, false, false);
}
