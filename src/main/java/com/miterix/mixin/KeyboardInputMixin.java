/*
 * On the client, while StunClient.isStunned is true, this replaces class_743.method_3129 entirely.
 * It zeroes the two float fields and clears the six boolean flags on the class_744 view of this
 * object, then cancels so the original body does not run.
 */
package com.miterix.mixin;

import com.miterix.client.StunClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_743;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_743.class)
public class KeyboardInputMixin {

    @Inject(method = "method_3129", at = @At("HEAD"), cancellable = true)
    private void phoenix$blockKeyboard(boolean slowDown, float speedMultiplier, CallbackInfo ci) {
        if (StunClient.isStunned()) {
            // Casting through Object is needed because the mixin class is not declared as a
            // class_744 subtype, though at runtime this is the class_743 instance.
            class_744 self = (class_744)(Object)this;
            self.field_3905 = 0f;
            self.field_3907 = 0f;
            self.field_3904 = false;
            self.field_3903 = false;
            self.field_3910 = false;
            self.field_3909 = false;
            self.field_3908 = false;
            self.field_3906 = false;

            ci.cancel();
        }
    }
}
