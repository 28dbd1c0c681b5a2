package com.miterix.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

/**
 * Renderer for ExplosionEntity - renders nothing as particles handle the visuals
 */
@Environment(EnvType.CLIENT)
public class ExplosionRenderer extends class_897<ExplosionEntity> {
    /**
     * Client-only renderer for ExplosionEntity. The entity's own client tick spawns its particles.
     */
    public ExplosionRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public void method_3936(ExplosionEntity entity, float yaw, float partialTicks, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        // Particles handle all visual rendering - no entity model needed
    }

    @Override
    public class_2960 method_3931(ExplosionEntity entity) {
        // No texture is supplied, because method_3936 above draws nothing that would use one.
        return null; // No texture needed - particles only
    }
}
