/*
 * On the client, this skips a player in class_1007.method_4215 when HiddenPlayersClient.isHidden
 * accepts their method_5667 UUID. The hook cancels at the method head, so none of this method's
 * drawing happens for that player, while players not listed render normally.
 */
package com.miterix.mixin;

import com.miterix.client.HiddenPlayersClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public class PlayerRendererMixin {

    /**
     * The full descriptor pins the exact overload taking class_742, float, float, class_4587,
     * class_4597 and int, which the handler's parameters mirror ahead of the CallbackInfo.
     */
    @Inject(
            method = "method_4215(Lnet/minecraft/class_742;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void phoenix$hidePlayer(
            class_742 player,
            float yaw,
            float partialTick,
            class_4587 poseStack,
            class_4597 multiBufferSource,
            int packedLight,
            CallbackInfo ci
    ) {
        if (HiddenPlayersClient.isHidden(player.method_5667())) {
            ci.cancel();
        }
    }
}
