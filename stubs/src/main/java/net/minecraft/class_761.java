// Stand-in for Minecraft's WorldRenderer: notes whether the sky was drawn this frame.
package net.minecraft;

import org.joml.Matrix4f;

public class class_761 {
    public boolean skyDrawn;

    public void method_3257(class_4587 matrices, Matrix4f projection, float tickDelta, class_4184 camera, boolean thickFog, Runnable fogSetup) {
        fogSetup.run();
        skyDrawn = true;
    }
}
