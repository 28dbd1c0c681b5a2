/*
 * Runs after each player respawn and scans the respawned player's method_51469 world for
 * SupernovaEntity instances tied to that player's method_5667 UUID. A supernova the player created
 * is forced to pop, and one where they are the second player only has that slot cleared.
 */
package com.miterix.event;

import com.miterix.entity.SupernovaEntity;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_1297;
import net.minecraft.class_3218;

public class PlayerRespawnHandler {

    public static void register() {
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {

            class_3218 world = newPlayer.method_51469();

            for (class_1297 entity : world.method_27909()) {

                if (!(entity instanceof SupernovaEntity supernova)) continue;
                // Supernovas that report method_31481 or are already dying are skipped, so
                // forcePop is not called on one that is already on its way out.
                if (supernova.method_31481() || supernova.isDying()) continue;

                boolean isCreator = newPlayer.method_5667().equals(supernova.getCreatorUUID());
                boolean isSecond = newPlayer.method_5667().equals(supernova.getSecondPlayerUUID());

                // The creator check wins: if the UUID matches both fields, forcePop runs and
                // clearSecondPlayer does not.
                if (isCreator) {
                    supernova.forcePop(true);
                } else if (isSecond) {
                    supernova.clearSecondPlayer();
                }
            }
        });
    }
}
