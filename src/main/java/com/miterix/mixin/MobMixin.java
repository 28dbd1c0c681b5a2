/*
 * Cancels class_1308.method_6023 at its head when method_6059 reports STUN on this mob. Unlike the
 * other STUN hooks, this one has no method_5805 check first, and no environment is set.
 */
package com.miterix.mixin;

import com.miterix.init.ModEffects;

import net.minecraft.class_1308;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public class MobMixin {

    @Inject(method = "method_6023", at = @At("HEAD"), cancellable = true)
    private void phoenix$freezeMobAI(CallbackInfo ci) {
        class_1308 self = (class_1308)(Object)this;

        if (self.method_6059(ModEffects.STUN)) {
            ci.cancel();
        }
    }
}
