/*
 * Operator-only /supernova_aghanim, the two-player form of /supernova. The nearest other player
 * within a box of ±10 blocks becomes the ally; with none, the command fails without changing
 * anything. Otherwise the weather is saved, a SupernovaEntity with argument 15 is spawned at the
 * caller's position with both UUIDs set, both players are hidden and synced, and both get stun,
 * invisibility and resistance. Time and weather are then set through server-run commands.
 */
package com.miterix.command;

import com.mojang.brigadier.CommandDispatcher;
import com.miterix.entity.SupernovaEntity;
import com.miterix.init.ModEffects;
import com.miterix.network.HiddenPlayersPacket;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class SupernovaAghanimCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // method_9259(2) is the same level-2 check that /supernova marks as OP only.
        dispatcher.register(class_2170.method_9247("supernova_aghanim")
                .requires(src -> src.method_9259(2))
                .executes(ctx -> {
                    class_2168 source = ctx.getSource();
                    class_3218 level = source.method_9225();
                    class_3222 player = source.method_9207();
                    class_243 pos = source.method_9222();

                    // Find nearest player ally within 10 blocks, excluding self
                    List<class_3222> nearby = level.method_8390(
                            class_3222.class,
                            new class_238(
                                    pos.field_1352 - 10, pos.field_1351 - 10, pos.field_1350 - 10,
                                    pos.field_1352 + 10, pos.field_1351 + 10, pos.field_1350 + 10),
                            p -> p != player && p.method_5805()
                    );

                    // The ally is the candidate with the smallest method_5707(pos); on a tie,
                    // Stream.min keeps the first candidate found.
                    class_3222 ally = nearby.stream()
                            .min((a, b) -> Double.compare(a.method_5707(pos), b.method_5707(pos)))
                            .orElse(null);

                    // Returning 0 before the weather save, the spawn or any hidden-set change
                    // means a failed call leaves nothing for the disconnect or join handlers to
                    // undo.
                    if (ally == null) {
                        return 0;
                    }

                    // Save weather, then spawn the supernova
                    SupernovaEntity.saveWeather(level);

                    // The argument 15 here, against 10 in /supernova, is the only difference
                    // between the two commands' constructor calls.
                    SupernovaEntity supernova = new SupernovaEntity(level, pos, 15);
                    supernova.setCreator(player.method_5667());
                    supernova.setSecondPlayer(ally.method_5667());
                    // Both participant UUIDs are set before the entity is added, so the disconnect
                    // and join handlers that scan entities always find the full pairing.
                    level.method_8649(supernova);

                    // Hide players - immediately sync so they never see each other
                    HiddenPlayersPacket.addHidden(player.method_5667());
                    HiddenPlayersPacket.addHidden(ally.method_5667());
                    // Both UUIDs are added before this one sync call, so a single packet, sent
                    // with the spawn coordinates and 128, carries both players.
                    HiddenPlayersPacket.sync(level, pos.field_1352, pos.field_1351, pos.field_1350, 128);

                    // Creator: stun, invisibility, resistance
                    player.method_6092(new class_1293(
                            ModEffects.STUN, 120, 0, false, true, true));
                    player.method_6092(new class_1293(
                            class_1294.field_5905, 120, 0, false, false));
                    player.method_6092(new class_1293(
                            class_1294.field_5907, 120, 255, false, false));
                    player.method_5859(pos.field_1352, pos.field_1351 + 1, pos.field_1350);
                    player.method_18800(0, 0, 0);

                    // Ally: stun, invisibility, longer resistance, fire resistance
                    ally.method_6092(new class_1293(
                            ModEffects.STUN, 120, 0, false, true, true));
                    ally.method_6092(new class_1293(
                            class_1294.field_5905, 120, 0, false, false));
                    // Durations are in ticks: stun and invisibility last 120 (6 seconds at 20 per
                    // second) for both players, but the ally's resistance runs 180 and fire
                    // resistance 400, outlasting the creator's.
                    ally.method_6092(new class_1293(
                            class_1294.field_5907, 180, 255, false, false));
                    ally.method_6092(new class_1293(
                            class_1294.field_5918, 400, 0, false, false));
                    ally.method_5859(pos.field_1352, pos.field_1351 + 1, pos.field_1350);
                    ally.method_18800(0, 0, 0);

                    // Time and weather are changed by running plain command strings through a
                    // source derived from the server; 6000 is the clear-weather duration argument.
                    class_2168 silentSource = level.method_8503()
                            .method_3739().method_9217();
                    level.method_8503().method_3734().method_44252(
                            silentSource, "time set 1000");
                    level.method_8503().method_3734().method_44252(
                            silentSource, "weather clear 6000");
                    return 1;
                }));
    }
}
