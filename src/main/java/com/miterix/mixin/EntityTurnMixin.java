/*
 * On the client, while StunClient.isStunned is true, this cancels class_1297.method_5872 at its
 * head, so the yRot and xRot values passed in are dropped and the body does not run. Otherwise the
 * method proceeds normally.
 */
package com.miterix.mixin;

import com.miterix.client.StunClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public class EntityTurnMixin {

    @Inject(method = "method_5872", at = @At("HEAD"), cancellable = true)
    private void phoenix$stopTurn(double yRot, double xRot, CallbackInfo ci) {
        if (StunClient.isStunned()) {
            ci.cancel();
        }
    }
}
