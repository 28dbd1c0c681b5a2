/*
 * Head hooks on class_3222 for a player who passes method_5805 and carries STUN per method_6059.
 * method_7324 is cancelled, and method_37413 and method_7336 return false without running their
 * bodies. A player failing method_5805 falls through to the original methods.
 */
package com.miterix.mixin;

import com.miterix.init.ModEffects;

import net.minecraft.class_1934;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public class ServerPlayerMixin {

    @Inject(method = "method_7324", at = @At("HEAD"), cancellable = true)
    private void phoenix$blockAttack(CallbackInfo ci) {
        class_3222 self = (class_3222)(Object)this;

        if (!self.method_5805()) return;

        if (self.method_6059(ModEffects.STUN)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_37413", at = @At("HEAD"), cancellable = true)
    private void phoenix$blockDrop(CallbackInfoReturnable<Boolean> cir) {
        class_3222 self = (class_3222)(Object)this;

        if (!self.method_5805()) return;

        if (self.method_6059(ModEffects.STUN)) {
            cir.setReturnValue(false);
        }
    }

    /**
     * The requested class_1934 is not examined, so every value is refused the same way while STUN
     * is present.
     */
    @Inject(method = "method_7336", at = @At("HEAD"), cancellable = true)
    private void phoenix$blockGamemode(class_1934 gameMode, CallbackInfoReturnable<Boolean> cir) {
        class_3222 self = (class_3222)(Object)this;

        if (!self.method_5805()) return;

        if (self.method_6059(ModEffects.STUN)) {
            cir.setReturnValue(false);
        }
    }
}
