// Stand-in for Minecraft's Tessellator: counts the vertices of each draw.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_289 {
    private static final class_289 INSTANCE = new class_289();
    private final class_287 buffer = new class_287();
    public final List<Integer> draws = new ArrayList<>();

    public static class_289 method_1348() { return INSTANCE; }
    public class_287 method_1349() { return buffer; }

    /**
     * Records the vertex count instead of uploading and drawing the buffer.
     */
    public void method_1350() {
        draws.add(buffer.vertices);
        buffer.vertices = 0;
    }
}
