/*
 * At the head of class_1140.method_4854 on the client, this cancels a sound when any
 * SupernovaEntity in the client world passes method_5805, the sound's method_12832 contains
 * "block.", and its method_12836 is not the mod's id. If the client world or player is null, the
 * sound plays untouched.
 */
package com.miterix.mixin;

import com.miterix.PhoenixMod;
import com.miterix.entity.SupernovaEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1140.class)
public class BlockSoundMixin {

    @Inject(
            method = "method_4854",
            at = @At("HEAD"),
            cancellable = true
    )
    private void phoenix$blockSound(class_1113 sound, CallbackInfo ci) {

        class_310 client = class_310.method_1551();

        if (client.field_1687 == null || client.field_1724 == null) return;

        // Every entity is scanned on each call. A sound that fails the path or namespace test is
        // rechecked for each remaining live supernova, and it still plays once the loop ends.
        for (class_1297 entity : client.field_1687.method_18112()) {

            if (!(entity instanceof SupernovaEntity)) continue;

            if (!entity.method_5805()) continue;

            // Example: with method_12832 "block.stone.break" and method_12836 "minecraft", the
            // sound is cancelled. With the mod's own id as namespace, it plays.
            class_2960 loc = sound.method_4775(); // sound id

            if (!loc.method_12832().contains("block.")) continue;

            // mute block sounds from other namespaces while a supernova is alive
            if (!loc.method_12836().equals(PhoenixMod.MOD_ID)) {
                ci.cancel();
                return;
            }
        }
    }
}
