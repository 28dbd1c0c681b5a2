/*
 * Marks an affected entity with particles above its head: method_5572 spawns two at random points
 * over the head, only when the entity's level is a class_3218, and method_5552 decides from
 * duration alone which calls pass.
 */
package com.miterix.effect;

import java.util.Random;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_4081;

public class StunEffect extends class_1291 {
    private final Random random = new Random();

    public StunEffect(class_4081 category, int color) {
        super(category, color);
    }

    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        // Particles are only spawned on the server side
        if (entity.method_37908() instanceof class_3218 serverLevel) {
            class_243 pos = entity.method_19538();
            double entityHeight = entity.method_17682();

            // Spawn particles just above the entity's head
            for (int i = 0; i < 2; i++) {
                // (r - 0.5) * 0.6 keeps x and z within 0.3 of the entity; e.g. r = 0.9 gives
                // +0.24.
                double x = pos.field_1352 + (random.nextDouble() - 0.5) * 0.6;
                double y = pos.field_1351 + entityHeight + 0.2 + random.nextDouble() * 0.3;
                double z = pos.field_1350 + (random.nextDouble() - 0.5) * 0.6;

                serverLevel.method_14199(class_2398.field_29644, x, y, z, 1, 0.1, 0.1, 0.1, 0.01);
            }
        }
    }

    /**
     * E.g. durations 40 and 45 return true, while 41 to 44 return false; amplifier is not used.
     */
    @Override
    public boolean method_5552(int duration, int amplifier) {
        // Apply every 5 ticks for performance
        return duration % 5 == 0;
    }
}
