/*
 * Server-side setup: registers the mod's entities, sounds, effects, respawn handling and the two
 * operator commands, then adds hooks that keep the shared hidden-player set in HiddenPlayersPacket
 * consistent. On disconnect, each SupernovaEntity in any level that names the leaving player as
 * creator or second player has its weather restored, its participants' effects and hidden flags
 * cleared, and is then removed. On join, a hidden flag with no matching supernova in the player's
 * level is dropped before the current set is sent to that player. The set is emptied when the
 * server stops and ticked once per level at the end of every server tick.
 */
package com.miterix;

import com.miterix.command.SupernovaAghanimCommand;
import com.miterix.command.SupernovaCommand;
import com.miterix.entity.SupernovaEntity;
import com.miterix.event.PlayerRespawnHandler;
import com.miterix.init.ModEffects;
import com.miterix.init.ModEntities;
import com.miterix.init.ModSounds;
import com.miterix.network.HiddenPlayersPacket;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhoenixMod implements ModInitializer {

    /**
     * MOD_ID is both the logger name and the namespace of every identifier built by id.
     */
    public static final String MOD_ID = "phoenix";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Phoenix Mod initializing...");

        // These static registrations fill ModEntities, ModSounds and ModEffects, whose fields
        // (such as ModEffects.STUN) the commands and handlers below read.
        ModEntities.register();
        ModSounds.init();
        ModEffects.init();
        PlayerRespawnHandler.register();

        // Both commands are added to whichever dispatcher the callback supplies.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            SupernovaCommand.register(dispatcher);
            SupernovaAghanimCommand.register(dispatcher);
        });

        // Cleanup when player disconnects
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Only this player's UUID is compared against each supernova's creator and
            // second-player slots.
            class_3222 player = handler.method_32311();

            // Every level is scanned, so a supernova the player belongs to is found in any
            // dimension.
            for (class_3218 level : server.method_3738()) {
                for (class_1297 entity : level.method_27909()) {
                    if (entity instanceof SupernovaEntity supernova) {
                        // The null checks cover supernovas with an empty slot: /supernova sets
                        // only a creator, so its second-player UUID is never compared here.
                        boolean isCreator = supernova.getCreatorUUID() != null
                                && supernova.getCreatorUUID().equals(player.method_5667());
                        boolean isAlly = supernova.getSecondPlayerUUID() != null
                                && supernova.getSecondPlayerUUID().equals(player.method_5667());

                        // Supernovas that don't involve this player keep running untouched.
                        if (!isCreator && !isAlly) continue;

                        // Restore weather immediately
                        supernova.restoreWeather();

                        // Remove effects
                        class_3222 creator = supernova.getCreatorUUID() != null
                                ? server.method_3760().method_14602(supernova.getCreatorUUID()) : null;
                        // Either lookup can give null, and a null participant is skipped in the
                        // cleanup below.
                        class_3222 ally = supernova.getSecondPlayerUUID() != null
                                ? server.method_3760().method_14602(supernova.getSecondPlayerUUID()) : null;

                        if (creator != null) {
                            // These are the stun, invisibility and resistance effects that both
                            // supernova commands apply.
                            creator.method_6016(ModEffects.STUN);
                            creator.method_6016(class_1294.field_5905);
                            creator.method_6016(class_1294.field_5907);
                            HiddenPlayersPacket.removeHidden(creator.method_5667());
                        }
                        if (ally != null) {
                            ally.method_6016(ModEffects.STUN);
                            ally.method_6016(class_1294.field_5905);
                            ally.method_6016(class_1294.field_5907);
                            HiddenPlayersPacket.removeHidden(ally.method_5667());
                        }

                        entity.method_31472();
                    }
                }
            }
            // Also remove self from hidden set
            HiddenPlayersPacket.removeHidden(player.method_5667());

            // Resync remaining players
            HiddenPlayersPacket.syncAll(player.method_51469());
        });

        // Sync hidden players to connecting player
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            // Check if this player is part of an active supernova
            class_3218 level = player.method_51469();
            // Only SupernovaEntity instances in the joining player's current level are checked,
            // not other levels.
            boolean hasActiveSupernova = false;
            for (class_1297 e : level.method_27909()) {
                if (!(e instanceof SupernovaEntity sn)) continue;
                if (sn.getCreatorUUID() != null && sn.getCreatorUUID().equals(player.method_5667())) { hasActiveSupernova = true; break; }
                if (sn.getSecondPlayerUUID() != null && sn.getSecondPlayerUUID().equals(player.method_5667())) { hasActiveSupernova = true; break; }
            }
            // The flag is removed only when no supernova here claims the player, and the whole
            // level is resynced so the other players there get the updated set.
            if (HiddenPlayersPacket.HIDDEN_PLAYERS.contains(player.method_5667()) && !hasActiveSupernova) {
                // Ghost invisibility from previous session - clean it up
                HiddenPlayersPacket.removeHidden(player.method_5667());
                HiddenPlayersPacket.syncAll(level);
            }
            // The joining player gets the current set whether or not a stale flag was removed.
            HiddenPlayersPacket.syncTo(player);
        });

        // Clear hidden set on server stop
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            // The hidden set is static and lives as long as the class, so without this a later
            // server in the same process would start with old UUIDs.
            HiddenPlayersPacket.clear();
        });

        // Per-tick update of hidden players
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3218 level : server.method_3738()) {
                // HiddenPlayersPacket.tick runs once for each level on every server tick.
                HiddenPlayersPacket.tick(level);
            }
        });
    }

    /**
     * Pairs MOD_ID with the path; for example, id("hidden_players") gives namespace "phoenix" and
     * path "hidden_players", the channel HiddenPlayersClient listens on.
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }
}
