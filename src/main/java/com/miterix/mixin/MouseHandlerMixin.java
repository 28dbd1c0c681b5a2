/*
 * On the client, this cancels class_312.method_1598 at its head while StunClient.isStunned is
 * true, dropping that call's horizontal and vertical amounts. When not stunned, the early return
 * lets the original handler run.
 */
package com.miterix.mixin;

import com.miterix.client.StunClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseHandlerMixin {

    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
    private void phoenix$blockScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        if (!StunClient.isStunned()) return;

        ci.cancel();
    }
}
