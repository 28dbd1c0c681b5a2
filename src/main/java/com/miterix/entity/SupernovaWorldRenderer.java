/*
 * Draws client-side visuals for each SupernovaEntity returned by method_18112(). register hooks a
 * WorldRenderEvents.AFTER_TRANSLUCENT callback. For each entity and frame, the callback computes
 * lifeProgress and a tick-interpolated, camera-relative position, then draws four layers centred
 * half of method_17682() above that position. Three layers are unit spheres tessellated by
 * latitude and longitude: a faint additive halo, an opaque plasma shell shaded by plasmaValue, and
 * a pulsing additive core. The fourth is a batch of additive ray quads, whose state lives in two
 * static maps keyed by entity id; updateAndRenderRays fills these lazily, and the callback prunes
 * them to the ids seen that frame. Each draw method sets its own blend, depth-mask and shader
 * state before drawing and resets most of it afterwards.
 */
package com.miterix.entity;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class SupernovaWorldRenderer {

    /**
     * Bound to texture unit 0 by every layer; the per-vertex UVs run 0 to 1 across each sphere
     * cell or ray quad.
     */
    private static final class_2960 WHITE_TEXTURE = new class_2960("textures/misc/white.png");
    /**
     * Shared unseeded generator for ray speed, emission timing, direction, length and width; it is
     * only reached from the render callback.
     */
    private static final Random RANDOM = new Random();
    
    // Cache of active gamma rays keyed by entity ID
    private static final Map<Integer, List<RayData>> rayCache = new HashMap<>();
    /**
     * Per-entity emission timer, advanced by 0.05 each frame and reset to 0 when a ray is emitted;
     * entries are created and pruned together with rayCache entries.
     */
    private static final Map<Integer, Float> rayTimers = new HashMap<>();

    @Environment(EnvType.CLIENT)
    private static class RayData {
        /**
         * Unit direction from the core centre, produced in updateAndRenderRays; the ray spans from
         * 1.0 to 1.0 + length along it.
         */
        float dirX, dirY, dirZ;
        float length;
        float width;
        /**
         * Starts at 1.0 and drops by speed * 0.016 each frame; the ray is removed once it reaches
         * 0, and its base alpha is life * 0.7.
         */
        float life;
        /**
         * Drawn from [0.3, 1.0), so a ray lasts about 1 / (speed * 0.016) frames: roughly 63 at
         * the fastest and about 208 at the slowest; at 0.5 it is 125.
         */
        float speed;
        
        RayData(float dx, float dy, float dz, float len, float w) {
            this.dirX = dx;
            this.dirY = dy;
            this.dirZ = dz;
            this.length = len;
            this.width = w;
            this.life = 1.0f;
            this.speed = 0.3f + RANDOM.nextFloat() * 0.7f;
        }
    }

    /**
     * Each call registers one more callback on AFTER_TRANSLUCENT.
     */
    public static void register() {
        // Drawn after translucent world geometry
        WorldRenderEvents.AFTER_TRANSLUCENT.register((context) -> {
            class_310 client = class_310.method_1551();
            // With field_1687 null nothing is drawn, and the ray maps are not pruned this frame.
            if (client.field_1687 == null) return;

            class_243 cameraPos = context.camera().method_19326();
            float partialTicks = context.tickDelta();

            // Collects the id of every supernova drawn this frame so the maps can be pruned after
            // the loop.
            Set<Integer> liveIds = new HashSet<>();
            for (class_1297 entity : client.field_1687.method_18112()) {
                if (entity instanceof SupernovaEntity supernova) {
                    int id = entity.method_5628();
                    liveIds.add(id);
                    float totalLifetime = SupernovaEntity.TOTAL_LIFETIME;
                    // Age is clamped to TOTAL_LIFETIME so lifeProgress never exceeds 1.0; e.g. age
                    // 50.5 of a 101-tick lifetime gives 0.5, and any age past the lifetime stays
                    // at 1.0.
                    float age = Math.min(entity.field_6012 + partialTicks, totalLifetime);
                    float lifeProgress = age / totalLifetime;

                    // Blends field_6014 toward method_23317() by partialTicks, and likewise for y
                    // and z: values 10 and 12 at partialTicks 0.25 give 10.5.
                    double x = entity.field_6014 + (entity.method_23317() - entity.field_6014) * partialTicks;
                    double y = entity.field_6036 + (entity.method_23318() - entity.field_6036) * partialTicks;
                    double z = entity.field_5969 + (entity.method_23321() - entity.field_5969) * partialTicks;

                    float scale = supernova.getAnimScale();
                    float rotation = supernova.getAnimRotation();

                    // The same camera-relative offset is reapplied inside each method_22903 /
                    // method_22909 pair, so each layer's scale and rotation are applied on their
                    // own.
                    class_4587 poseStack = context.matrixStack();
                    
                    // 1. Outer Super-Energy Halo / Corona
                    poseStack.method_22903();
                    poseStack.method_22904(x - cameraPos.field_1352, y - cameraPos.field_1351 + supernova.method_17682() / 2.0, z - cameraPos.field_1350);
                    // At 1.5 times the unit sphere, the halo extends beyond the plasma shell of
                    // radius 1.
                    float outerScale = scale * 1.5f;
                    poseStack.method_22905(outerScale, outerScale, outerScale);
                    renderOuterGlow(poseStack, lifeProgress);
                    poseStack.method_22909();

                    // 2. Main Swirling Plasma Supernova Core
                    poseStack.method_22903();
                    poseStack.method_22904(x - cameraPos.field_1352, y - cameraPos.field_1351 + supernova.method_17682() / 2.0, z - cameraPos.field_1350);
                    poseStack.method_22905(scale, scale, scale);
                    // The plasma spins by rotation degrees about field_40716; the core below spins
                    // the opposite way at 0.7 times the rate.
                    poseStack.method_22907(class_7833.field_40716.rotationDegrees(rotation));
                    // The time argument is the unclamped tick age plus partialTicks, so the plasma
                    // keeps moving after lifeProgress reaches 1.
                    renderPlasmaSphere(poseStack, lifeProgress, entity.field_6012 + partialTicks);
                    poseStack.method_22909();

                    // 3. Pure White Hot Core
                    poseStack.method_22903();
                    poseStack.method_22904(x - cameraPos.field_1352, y - cameraPos.field_1351 + supernova.method_17682() / 2.0, z - cameraPos.field_1350);
                    // At 0.85 the core sphere lies inside the plasma shell.
                    float coreScale = scale * 0.85f;
                    poseStack.method_22905(coreScale, coreScale, coreScale);
                    poseStack.method_22907(class_7833.field_40716.rotationDegrees(-rotation * 0.7f));
                    renderInnerCore(poseStack, lifeProgress, entity.field_6012 + partialTicks);
                    poseStack.method_22909();

                    // 4. Gamma Rays
                    poseStack.method_22903();
                    poseStack.method_22904(x - cameraPos.field_1352, y - cameraPos.field_1351 + supernova.method_17682() / 2.0, z - cameraPos.field_1350);
                    poseStack.method_22905(scale, scale, scale);
                    // Rays get scale but no rotation, so they do not turn with the plasma or the
                    // core.
                    updateAndRenderRays(poseStack, lifeProgress, entity.field_6012 + partialTicks, id);
                    poseStack.method_22909();
                }
            }
            // Ray state of supernovas no longer in the client world is dropped.
            rayCache.keySet().retainAll(liveIds);
            rayTimers.keySet().retainAll(liveIds);
        });
    }

    /**
     * Draws the halo as 20 stacks by 40 slices, 800 cells of two triangles each, blended
     * additively with depth writes off so it does not occlude later layers.
     */
    private static void renderOuterGlow(class_4587 poseStack, float lifeProgress) {
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE); // Additive
        RenderSystem.setShader(class_757::method_34541);
        RenderSystem.setShaderTexture(0, WHITE_TEXTURE);

        // Color shifts with life progress
        float r = 1.0f;
        // At lifeProgress 0.5 the halo colour is (1, 0.6, 0.2); it runs from (1, 1, 0) at birth to
        // (1, 0.2, 0.4) at the end.
        float g = 1.0f - lifeProgress * 0.8f;
        float b = lifeProgress * 0.4f;

        class_289 tesselator = class_289.method_1348();
        class_287 buffer = tesselator.method_1349();
        // Six vertices are fed per cell below, so this mode takes triangles; each vertex supplies
        // a position, an RGBA colour and a UV pair, which field_20887 must accept in that order.
        buffer.method_1328(class_293.class_5596.field_27379, class_290.field_20887);

        Matrix4f matrix = poseStack.method_23760().method_23761();
        float radius = 1.0f;
        int stacks = 20;
        int slices = 40;

        for (int i = 0; i < stacks; i++) {
            // phi runs 0 to PI pole to pole and theta runs 0 to 2PI around, so
            // (sin(phi)cos(theta), cos(phi), sin(phi)sin(theta)) lies on the unit sphere; vertices
            // 1 to 4 are the cell corners (phi1,theta1), (phi2,theta1), (phi2,theta2) and
            // (phi1,theta2).
            float phi1 = (float) Math.PI * i / stacks;
            float phi2 = (float) Math.PI * (i + 1) / stacks;

            for (int j = 0; j < slices; j++) {
                float theta1 = (float) (2.0 * Math.PI * j / slices);
                float theta2 = (float) (2.0 * Math.PI * (j + 1) / slices);

                float x1 = radius * (float) (Math.sin(phi1) * Math.cos(theta1));
                float y1 = radius * (float) Math.cos(phi1);
                float z1 = radius * (float) (Math.sin(phi1) * Math.sin(theta1));

                float x2 = radius * (float) (Math.sin(phi2) * Math.cos(theta1));
                float y2 = radius * (float) Math.cos(phi2);
                float z2 = radius * (float) (Math.sin(phi2) * Math.sin(theta1));

                float x3 = radius * (float) (Math.sin(phi2) * Math.cos(theta2));
                float y3 = radius * (float) Math.cos(phi2);
                float z3 = radius * (float) (Math.sin(phi2) * Math.sin(theta2));

                float x4 = radius * (float) (Math.sin(phi1) * Math.cos(theta2));
                float y4 = radius * (float) Math.cos(phi1);
                float z4 = radius * (float) (Math.sin(phi1) * Math.sin(theta2));

                // Faint base alpha; the theta2 vertices are dimmer
                float alpha = 0.10f;
                
                // Triangles 1-2-3 and 1-3-4 cover the cell; the theta2 corners get alpha 0.02
                // against 0.10, so each cell fades around the sphere.
                buffer.method_22918(matrix, x1, y1, z1).method_22915(r, g, b, alpha).method_22913(0.0f, 0.0f).method_1344();
                buffer.method_22918(matrix, x2, y2, z2).method_22915(r, g, b, alpha).method_22913(0.0f, 1.0f).method_1344();
                buffer.method_22918(matrix, x3, y3, z3).method_22915(r, g, b, alpha * 0.2f).method_22913(1.0f, 1.0f).method_1344();

                buffer.method_22918(matrix, x1, y1, z1).method_22915(r, g, b, alpha).method_22913(0.0f, 0.0f).method_1344();
                buffer.method_22918(matrix, x3, y3, z3).method_22915(r, g, b, alpha * 0.2f).method_22913(1.0f, 1.0f).method_1344();
                buffer.method_22918(matrix, x4, y4, z4).method_22915(r, g, b, alpha * 0.2f).method_22913(1.0f, 0.0f).method_1344();
            }
        }

        // Flushes the triangles, then restores the default blend, white shader colour, depth
        // writes on and blend off for whatever draws next.
        tesselator.method_1350();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }

    /**
     * Draws the plasma shell as 28 by 56 cells (1568 cells, 9408 vertices), finer than the other
     * spheres, with depth writes on and the default blend function.
     */
    private static void renderPlasmaSphere(class_4587 poseStack, float lifeProgress, float time) {
        RenderSystem.depthMask(true);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_757::method_34541);
        RenderSystem.setShaderTexture(0, WHITE_TEXTURE);

        float r = 1.0f;
        float g = 1.0f - lifeProgress * 0.85f;
        float b = lifeProgress * 0.3f;
        
        // r, g and b feed only this shader colour call; the vertex colours come from plasmaValue.
        RenderSystem.setShaderColor(r, g, b, 0.95f);

        class_289 tesselator = class_289.method_1348();
        class_287 buffer = tesselator.method_1349();
        buffer.method_1328(class_293.class_5596.field_27379, class_290.field_20887);

        Matrix4f matrix = poseStack.method_23760().method_23761();
        float radius = 1.0f;
        int stacks = 28;
        int slices = 56;

        for (int i = 0; i < stacks; i++) {
            float phi1 = (float) Math.PI * i / stacks;
            float phi2 = (float) Math.PI * (i + 1) / stacks;

            for (int j = 0; j < slices; j++) {
                float theta1 = (float) (2.0 * Math.PI * j / slices);
                float theta2 = (float) (2.0 * Math.PI * (j + 1) / slices);

                // Vertices of 3D Grid quad
                float x1 = radius * (float) (Math.sin(phi1) * Math.cos(theta1));
                float y1 = radius * (float) Math.cos(phi1);
                float z1 = radius * (float) (Math.sin(phi1) * Math.sin(theta1));

                float x2 = radius * (float) (Math.sin(phi2) * Math.cos(theta1));
                float y2 = radius * (float) Math.cos(phi2);
                float z2 = radius * (float) (Math.sin(phi2) * Math.sin(theta1));

                float x3 = radius * (float) (Math.sin(phi2) * Math.cos(theta2));
                float y3 = radius * (float) Math.cos(phi2);
                float z3 = radius * (float) (Math.sin(phi2) * Math.sin(theta2));

                float x4 = radius * (float) (Math.sin(phi1) * Math.cos(theta2));
                float y4 = radius * (float) Math.cos(phi1);
                float z4 = radius * (float) (Math.sin(phi1) * Math.sin(theta2));

                // Calculate boiling plasma intensity based on absolute position
                float intensity1 = plasmaValue(x1, y1, z1, time, 6.0f, 13.0f, 21.0f, 0.07f, 0.13f, 0.19f);
                float intensity2 = plasmaValue(x2, y2, z2, time, 6.0f, 13.0f, 21.0f, 0.07f, 0.13f, 0.19f);
                float intensity3 = plasmaValue(x3, y3, z3, time, 6.0f, 13.0f, 21.0f, 0.07f, 0.13f, 0.19f);
                float intensity4 = plasmaValue(x4, y4, z4, time, 6.0f, 13.0f, 21.0f, 0.07f, 0.13f, 0.19f);

                float alpha = 1.0f;
                
                // Intensity i becomes colour (i, 0.9i, 0.7i): at i = 1 that is (1, 0.9, 0.7), and
                // at i = 0.2 it is (0.2, 0.18, 0.14).
                buffer.method_22918(matrix, x1, y1, z1).method_22915(intensity1, intensity1 * 0.9f, intensity1 * 0.7f, alpha).method_22913(0.0f, 0.0f).method_1344();
                buffer.method_22918(matrix, x2, y2, z2).method_22915(intensity2, intensity2 * 0.9f, intensity2 * 0.7f, alpha).method_22913(0.0f, 1.0f).method_1344();
                buffer.method_22918(matrix, x3, y3, z3).method_22915(intensity3, intensity3 * 0.9f, intensity3 * 0.7f, alpha).method_22913(1.0f, 1.0f).method_1344();

                buffer.method_22918(matrix, x1, y1, z1).method_22915(intensity1, intensity1 * 0.9f, intensity1 * 0.7f, alpha).method_22913(0.0f, 0.0f).method_1344();
                buffer.method_22918(matrix, x3, y3, z3).method_22915(intensity3, intensity3 * 0.9f, intensity3 * 0.7f, alpha).method_22913(1.0f, 1.0f).method_1344();
                buffer.method_22918(matrix, x4, y4, z4).method_22915(intensity4, intensity4 * 0.9f, intensity4 * 0.7f, alpha).method_22913(1.0f, 0.0f).method_1344();
            }
        }

        tesselator.method_1350();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }

    /**
     * Averages three sin·cos waves, each over two axes, with spatial frequencies f1 to f3 drifting
     * with time at rates s1 to s3; each product lies in [-1, 1], so the mean does too. For
     * example, raw 0 gives 0.6 and raw 0.5 gives 0.8.
     */
    private static float plasmaValue(float x, float y, float z, float time, float f1, float f2, float f3, float s1, float s2, float s3) {
        float v1 = (float) Math.sin(x * f1 + time * s1) * (float) Math.cos(z * f1 + time * s1);
        float v2 = (float) Math.sin(y * f2 + time * s2) * (float) Math.cos(x * f2 - time * s2);
        float v3 = (float) Math.sin(z * f3 + time * s3) * (float) Math.cos(y * f3 - time * s3);
        float raw = (v1 + v2 + v3) / 3.0f; // Normalized to [-1.0, 1.0]

        // Wrap value so that low values are deep orange and high values are pure white
        return 0.6f + 0.4f * raw; // range from 0.2 to 1.0
    }

    /**
     * Draws a 20 by 40 sphere additively with depth writes off, with every vertex in one flat
     * colour whose alpha pulses with time.
     */
    private static void renderInnerCore(class_4587 poseStack, float lifeProgress, float time) {
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE); // Additive
        RenderSystem.setShader(class_757::method_34541);
        RenderSystem.setShaderTexture(0, WHITE_TEXTURE);

        float r = 1.0f;
        // The colour runs from (1, 1, 0) at birth to (1, 0.3, 0.5) at the end.
        float g = 1.0f - lifeProgress * 0.7f;
        float b = lifeProgress * 0.5f;

        class_289 tesselator = class_289.method_1348();
        class_287 buffer = tesselator.method_1349();
        buffer.method_1328(class_293.class_5596.field_27379, class_290.field_20887);

        Matrix4f matrix = poseStack.method_23760().method_23761();
        float radius = 1.0f;
        int stacks = 20;
        int slices = 40;

        for (int i = 0; i < stacks; i++) {
            float phi1 = (float) Math.PI * i / stacks;
            float phi2 = (float) Math.PI * (i + 1) / stacks;

            for (int j = 0; j < slices; j++) {
                float theta1 = (float) (2.0 * Math.PI * j / slices);
                float theta2 = (float) (2.0 * Math.PI * (j + 1) / slices);

                float x1 = radius * (float) (Math.sin(phi1) * Math.cos(theta1));
                float y1 = radius * (float) Math.cos(phi1);
                float z1 = radius * (float) (Math.sin(phi1) * Math.sin(theta1));

                float x2 = radius * (float) (Math.sin(phi2) * Math.cos(theta1));
                float y2 = radius * (float) Math.cos(phi2);
                float z2 = radius * (float) (Math.sin(phi2) * Math.sin(theta1));

                float x3 = radius * (float) (Math.sin(phi2) * Math.cos(theta2));
                float y3 = radius * (float) Math.cos(phi2);
                float z3 = radius * (float) (Math.sin(phi2) * Math.sin(theta2));

                float x4 = radius * (float) (Math.sin(phi1) * Math.cos(theta2));
                float y4 = radius * (float) Math.cos(phi1);
                float z4 = radius * (float) (Math.sin(phi1) * Math.sin(theta2));

                // pulse runs from 0.4 to 1.0, so alpha runs from 0.1 to 0.25; it depends only on
                // time, so every vertex in a frame gets the same value.
                float pulse = 0.7f + 0.3f * (float) Math.sin(time * 0.2f);
                float alpha = 0.25f * pulse;
                
                buffer.method_22918(matrix, x1, y1, z1).method_22915(r, g, b, alpha).method_22913(0.0f, 0.0f).method_1344();
                buffer.method_22918(matrix, x2, y2, z2).method_22915(r, g, b, alpha).method_22913(0.0f, 1.0f).method_1344();
                buffer.method_22918(matrix, x3, y3, z3).method_22915(r, g, b, alpha).method_22913(1.0f, 1.0f).method_1344();

                buffer.method_22918(matrix, x1, y1, z1).method_22915(r, g, b, alpha).method_22913(0.0f, 0.0f).method_1344();
                buffer.method_22918(matrix, x3, y3, z3).method_22915(r, g, b, alpha).method_22913(1.0f, 1.0f).method_1344();
                buffer.method_22918(matrix, x4, y4, z4).method_22915(r, g, b, alpha).method_22913(1.0f, 0.0f).method_1344();
            }
        }

        tesselator.method_1350();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }

    /**
     * Per entity and frame, this may emit one ray, then ages every ray, drops dead ones and draws
     * the rest as one batch of quads. It must run exactly once per frame per entity, since the
     * timer and ray life advance per call, not per tick.
     */
    private static void updateAndRenderRays(class_4587 poseStack, float lifeProgress, float time, int entityId) {
        // Init data structures for this entity
        rayCache.putIfAbsent(entityId, new ArrayList<>());
        rayTimers.putIfAbsent(entityId, 0.0f);

        List<RayData> rays = rayCache.get(entityId);
        
        // 1. Emit new rays at random intervals (timer advances once per rendered frame)
        float timer = rayTimers.get(entityId) + 0.05f;
        rayTimers.put(entityId, timer);

        // The threshold is re-rolled each frame in [0.25, 0.6), so at most one ray is emitted per
        // frame, and with steps of 0.05 a ray appears roughly every 5 to 12 frames.
        if (timer > (0.25f + RANDOM.nextFloat() * 0.35f)) {
            rayTimers.put(entityId, 0.0f);
            
            // Uniformly random direction in 3D sphere
            float dirY = (RANDOM.nextFloat() - 0.5f) * 2.0f;
            // With dirY uniform in [-1, 1) and a uniform angle, dirXZ² + dirY² = 1, so the
            // direction is a unit vector; at dirY = 0.6, dirXZ = 0.8.
            float dirXZ = (float) Math.sqrt(1.0f - dirY * dirY);
            float dirAngle = RANDOM.nextFloat() * (float) Math.PI * 2.0f;
            
            float dx = dirXZ * (float) Math.cos(dirAngle);
            float dz = dirXZ * (float) Math.sin(dirAngle);
            
            // Length is in [1.5, 5.5) and width in [0.04, 0.24), both in the scaled space where
            // the plasma shell has radius 1.
            float len = 1.5f + RANDOM.nextFloat() * 4.0f;
            float width = 0.04f + RANDOM.nextFloat() * 0.2f;
            
            rays.add(new RayData(dx, dirY, dz, len, width));
        }

        // 2. Render and update each active ray
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE); // Additive pure glowing
        RenderSystem.setShader(class_757::method_34541);
        RenderSystem.setShaderTexture(0, WHITE_TEXTURE);

        float r = 1.0f;
        float g = 1.0f - lifeProgress * 0.9f;
        float b = lifeProgress * 0.4f;

        class_289 tesselator = class_289.method_1348();
        class_287 buffer = tesselator.method_1349();
        // Each ray feeds four vertices, so this mode takes quads, unlike the six-vertex sphere
        // cells.
        buffer.method_1328(class_293.class_5596.field_27382, class_290.field_20887);

        Matrix4f matrix = poseStack.method_23760().method_23761();

        // An explicit iterator is needed so dead rays can be removed from the list while walking
        // it.
        Iterator<RayData> iterator = rays.iterator();
        while (iterator.hasNext()) {
            RayData ray = iterator.next();
            
            // Fade out each frame; remove once fully faded
            ray.life -= ray.speed * 0.016f;
            if (ray.life <= 0.0f) {
                iterator.remove();
                continue;
            }

            // Ray starts at the sphere surface and extends outward
            float currentDist = 1.0f; // offset 1.0 from core
            float endDist = currentDist + ray.length;

            float sx = ray.dirX * currentDist;
            float sy = ray.dirY * currentDist;
            float sz = ray.dirZ * currentDist;

            float ex = ray.dirX * endDist;
            float ey = ray.dirY * endDist;
            float ez = ray.dirZ * endDist;

            // Calculate perpendicular vector to direction for ray width
            float px, py, pz;
            // dir × (0, 1, 0) = (-dz, 0, dx), whose length equals dirXZ; near a pole that length
            // falls toward 0 (about 0.14 at |dirY| = 0.99, exactly 0 at dirY = -1), so the X axis
            // is used instead of dividing by almost nothing.
            if (Math.abs(ray.dirY) < 0.99f) {
                // Cross with Y up vector (0, 1, 0)
                px = -ray.dirZ;
                py = 0.0f;
                pz = ray.dirX;
                float len = (float) Math.sqrt(px * px + pz * pz);
                px /= len;
                pz /= len;
            } else {
                // Nearly vertical ray: use the X axis
                px = 1.0f;
                py = 0.0f;
                pz = 0.0f;
            }

            // The width is split evenly on both sides of the ray's axis along the perpendicular;
            // py is always 0, so the quad always spreads horizontally.
            float hw = ray.width / 2.0f;
            float alpha = ray.life * 0.7f;

            // Sway the ray end sideways over time
            float wobble = (float) Math.sin(time * 0.05f + ray.dirX * 10.0f) * 0.15f;
            ex += px * wobble;
            ez += pz * wobble;

            // Draw the ray as a long quad fading toward its end
            buffer.method_22918(matrix, sx - px * hw, sy - py * hw, sz - pz * hw).method_22915(r, g, b, alpha).method_22913(0.0f, 0.0f).method_1344();
            buffer.method_22918(matrix, sx + px * hw, sy + py * hw, sz + pz * hw).method_22915(r, g, b, alpha).method_22913(1.0f, 0.0f).method_1344();
            // Tip vertices get 5% of the base alpha, e.g. 0.7 at the base of a fresh ray fades to
            // 0.035 at the tip.
            buffer.method_22918(matrix, ex + px * hw, ey + py * hw, ez + pz * hw).method_22915(r, g, b, alpha * 0.05f).method_22913(1.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, ex - px * hw, ey - py * hw, ez - pz * hw).method_22915(r, g, b, alpha * 0.05f).method_22913(0.0f, 1.0f).method_1344();
        }

        // Flushes all rays of this entity in one draw, then restores state as the other layers do.
        tesselator.method_1350();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }
}
