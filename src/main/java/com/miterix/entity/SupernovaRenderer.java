/*
 * Renders SupernovaEntity as nothing: method_3936 draws nothing and method_3931 returns null.
 */
package com.miterix.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public class SupernovaRenderer extends class_897<SupernovaEntity> {

    public SupernovaRenderer(class_5617.class_5618 context) {
        super(context);
        // Assigned after super, so 0 replaces any field_4673 value the base constructor set; it is
        // the only state this renderer changes.
        this.field_4673 = 0.0f;
    }

    @Override
    public void method_3936(SupernovaEntity entity, float yaw, float partialTicks, class_4587 poseStack, class_4597 buffer, int light) {
        // No rendering - particles handle visuals
    }

    @Override
    public class_2960 method_3931(SupernovaEntity entity) {
        return null;
    }
}
