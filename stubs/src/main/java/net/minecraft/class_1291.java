// Stand-in for Minecraft's StatusEffect.
package net.minecraft;

public class class_1291 {
    private final class_4081 category;
    public final int color;

    protected class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    public void method_5572(class_1309 entity, int amplifier) {}
    public boolean method_5552(int duration, int amplifier) { return false; }
    public boolean method_5573() { return category == class_4081.field_18271; }
}
