/*
 * While StunClient.isStunned is true, four class_310 methods are stopped at their head.
 * method_1536 returns false, and method_1583, method_1511 and method_1508 are cancelled, so none
 * of their bodies run. When not stunned, each hook falls through and the original runs unchanged.
 */
package com.miterix.mixin;

import com.miterix.client.StunClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MinecraftMixin {

    @Inject(method = "method_1536", at = @At("HEAD"), cancellable = true)
    private void phoenix$stopAttack(CallbackInfoReturnable<Boolean> cir) {
        if (StunClient.isStunned()) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "method_1583", at = @At("HEAD"), cancellable = true)
    private void phoenix$stopUseItem(CallbackInfo ci) {
        if (StunClient.isStunned()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1511", at = @At("HEAD"), cancellable = true)
    private void phoenix$stopPickBlock(CallbackInfo ci) {
        if (StunClient.isStunned()) {
            ci.cancel();
        }
    }

    /**
     * Cancelling method_1508 skips its whole body for that call, not selected parts of it.
     */
    @Inject(method = "method_1508", at = @At("HEAD"), cancellable = true)
    private void phoenix$stopKeybinds(CallbackInfo ci) {
        if (StunClient.isStunned()) {
            ci.cancel();
        }
    }
}
