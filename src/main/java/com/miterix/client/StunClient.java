/*
 * Reports whether the client's player has ModEffects.STUN, returning false when field_1724 is
 * null.
 */
package com.miterix.client;

import com.miterix.init.ModEffects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class StunClient {

    public static boolean isStunned() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return false;
        return client.field_1724.method_6059(ModEffects.STUN);
    }
}
