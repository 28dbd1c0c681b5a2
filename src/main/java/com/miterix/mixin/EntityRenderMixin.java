/*
 * On the client, while StunClient.isStunned is true, this makes class_897.method_3921 return false
 * at its head, so its body is skipped for entities drawn by that renderer. When not stunned, the
 * original method runs unchanged.
 */
package com.miterix.mixin;

import com.miterix.client.StunClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public class EntityRenderMixin<T extends class_1297> {

    @Inject(method = "method_3921", at = @At("HEAD"), cancellable = true)
    private void phoenix$hideName(CallbackInfoReturnable<Boolean> cir) {
        if (StunClient.isStunned()) {
            cir.setReturnValue(false);
        }
    }
}
