// Stand-in for Blaze3D's RenderSystem: keeps the render state the mod sets.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.function.Supplier;
import net.minecraft.class_2960;
import net.minecraft.class_5944;

public final class RenderSystem {
    public static boolean depthMask = true, blend;
    public static GlStateManager.class_4535 srcFactor = GlStateManager.class_4535.SRC_ALPHA;
    public static GlStateManager.class_4534 dstFactor = GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA;
    public static class_5944 shader;
    public static class_2960 shaderTexture;
    public static final float[] shaderColor = {1, 1, 1, 1};

    public static void depthMask(boolean mask) { depthMask = mask; }
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }

    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) {
        srcFactor = src;
        dstFactor = dst;
    }

    public static void defaultBlendFunc() { blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA); }
    public static void setShader(Supplier<class_5944> program) { shader = program.get(); }
    /**
     * The unit argument is ignored and only one texture is kept, whereas Blaze3D's RenderSystem
     * keeps a texture for each unit.
     */
    public static void setShaderTexture(int unit, class_2960 texture) { shaderTexture = texture; }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }
}
