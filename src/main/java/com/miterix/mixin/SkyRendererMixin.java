/*
 * On the client, this cancels class_761.method_3257 at its head whenever isSupernovaActive finds a
 * live SupernovaEntity, so the original body is skipped. With no such entity, or no client world
 * loaded, the method runs unchanged.
 */
package com.miterix.mixin;

import com.miterix.entity.SupernovaEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_761;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class SkyRendererMixin {

    @Inject(
            method = "method_3257",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onRenderSky(
            class_4587 poseStack,
            Matrix4f projectionMatrix,
            float partialTick,
            class_4184 camera,
            boolean isFoggy,
            Runnable skyFogSetup,
            CallbackInfo ci
    ) {
        if (isSupernovaActive()) {
            ci.cancel();
        }
    }

    /**
     * Scans method_18112 in order and returns true at the first SupernovaEntity passing
     * method_5805. A null client world returns false before any scan, and a world with only dead
     * supernovas also yields false.
     */
    private boolean isSupernovaActive() {
        class_310 client = class_310.method_1551();

        if (client.field_1687 == null) return false;

        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity instanceof SupernovaEntity supernova) {
                if (supernova.method_5805()) {
                    return true;
                }
            }
        }

        return false;
    }
}
