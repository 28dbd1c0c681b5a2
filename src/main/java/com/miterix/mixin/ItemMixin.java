/*
 * Stops item use through class_1792.method_7836 for a player who passes method_5805 and has STUN
 * per method_6059. The result is method_22431 wrapping the method_5998 stack from the used hand,
 * returned without running the original body. No environment is set, so the hook applies on both
 * sides.
 */
package com.miterix.mixin;

import com.miterix.init.ModEffects;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1792.class)
public class ItemMixin {

    @Inject(method = "method_7836", at = @At("HEAD"), cancellable = true)
    private void phoenix$blockItemUse(
            class_1937 world,
            class_1657 player,
            class_1268 hand,
            CallbackInfoReturnable<class_1271<class_1799>> cir
    ) {
        // A player failing method_5805 keeps the original behavior even if STUN is still present.
        if (!player.method_5805()) return;

        if (player.method_6059(ModEffects.STUN)) {
            cir.setReturnValue(class_1271.method_22431(player.method_5998(hand)));
        }
    }
}
