/*
 * Client-side hooks on class_746, driven by StunClient.isStunned. After method_6007 invokes
 * method_3129, four input fields are cleared. method_22120 is forced to return false. At the start
 * of method_5773, the rotation state is reset from stored fields. When not stunned, none of these
 * hooks change anything.
 */
package com.miterix.mixin;

import com.miterix.client.StunClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_744;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public class LocalPlayerMixin {

    @Shadow
    public class_744 field_3913;

    /**
     * Not cancellable: this only zeroes four input fields once the input has read the keys, and then
     * the original method continues.
     */
    @Inject(method = "method_6007", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_744;method_3129(ZF)V", shift = At.Shift.AFTER))
    private void phoenix$blockInput(CallbackInfo ci) {
        if (StunClient.isStunned()) {
            field_3913.field_3905 = 0f;
            field_3913.field_3907 = 0f;
            field_3913.field_3904 = false;
            field_3913.field_3903 = false;
        }
    }

    /**
     * The result is returned at the head, so the original method_22120 logic is skipped entirely
     * while stunned.
     */
    @Inject(method = "method_22120", at = @At("HEAD"), cancellable = true)
    private void phoenix$blockMoving(CallbackInfoReturnable<Boolean> cir) {
        if (StunClient.isStunned()) {
            cir.setReturnValue(false);
        }
    }

    /**
     * This hook does not cancel: method_5773 runs in full after method_36456 and method_36457
     * receive field_5982 and field_6004, and field_6241 and field_6283 are copied from field_6259
     * and field_6220.
     */
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void phoenix$freezeLook(CallbackInfo ci) {
        if (StunClient.isStunned()) {
            class_746 self = (class_746)(Object)this;
            self.method_36456(self.field_5982);
            self.method_36457(self.field_6004);
            self.field_6241 = self.field_6259;
            self.field_6283 = self.field_6220;
        }
    }
}
