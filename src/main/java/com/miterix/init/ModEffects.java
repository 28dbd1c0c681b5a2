/*
 * Registers the STUN effect, a StunEffect built with class_4081.field_18272, in
 * class_7923.field_41174 under the mod's "stun" id when the class initializes. init only logs, and
 * calling this static method is what triggers that initialization.
 */
package com.miterix.init;

import com.miterix.PhoenixMod;
import com.miterix.effect.StunEffect;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_4081;
import net.minecraft.class_7923;

public class ModEffects {
    public static final class_1291 STUN =
            class_2378.method_10230(
                    class_7923.field_41174,
                    PhoenixMod.id("stun"),
                    new StunEffect(
                            class_4081.field_18272,
                            0x808080
                    )
            );

    public static void init() {
        PhoenixMod.LOGGER.info("Effects registered");
    }
}
