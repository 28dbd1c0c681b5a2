/*
 * Three head hooks on class_1309 each return early for entities failing method_5805 and act only
 * when method_6059 reports STUN. method_6043 and method_6005 are cancelled outright. method_6007
 * still runs, but only after two movement values are cleared. No environment is set, so these
 * hooks run on both sides.
 */
package com.miterix.mixin;

import com.miterix.init.ModEffects;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public class LivingEntityMixin {

    @Inject(method = "method_6043", at = @At("HEAD"), cancellable = true)
    private void phoenix$blockJump(CallbackInfo ci) {
        class_1309 entity = (class_1309)(Object)this;
        if (!entity.method_5805()) return;

        if (entity.method_6059(ModEffects.STUN)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_6007", at = @At("HEAD"), cancellable = true)
    private void phoenix$freezeMovement(CallbackInfo ci) {
        class_1309 entity = (class_1309)(Object)this;
        if (!entity.method_5805()) return;

        if (entity.method_6059(ModEffects.STUN)) {
            // Example: a method_18798 value of (0.3, -0.08, 0.1) is replaced with (0, -0.08, 0).
            // Only the middle component survives.
            entity.method_18800(
                    0,
                    entity.method_18798().field_1351,
                    0
            );

            // These are zeroed before the original method_6007 body reads anything. The hook never
            // calls cancel, so that body still runs with the cleared values.
            entity.field_6212 = 0f;
            entity.field_6250 = 0f;
        }
    }

    @Inject(method = "method_6005", at = @At("HEAD"), cancellable = true)
    private void phoenix$blockKnockback(double strength, double x, double z, CallbackInfo ci) {
        class_1309 entity = (class_1309)(Object)this;
        if (!entity.method_5805()) return;

        if (entity.method_6059(ModEffects.STUN)) {
            ci.cancel();
        }
    }
}
