// Stand-in for Minecraft's GameRenderer: hands out the shader programs.
package net.minecraft;

public class class_757 {
    private static final class_5944 POSITION_COLOR_TEX = new class_5944("position_color_tex");

    public static class_5944 method_34541() { return POSITION_COLOR_TEX; }
}
