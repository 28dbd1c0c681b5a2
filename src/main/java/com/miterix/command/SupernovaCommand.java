/*
 * Operator-only /supernova for a single caller. It saves the weather, spawns a SupernovaEntity
 * with argument 10 at the caller's position with only a creator UUID, and hides the caller. It
 * then applies 120-tick stun, invisibility and resistance, and forces daytime and clear weather
 * through server-run commands.
 */
package com.miterix.command;

import com.mojang.brigadier.CommandDispatcher;
import com.miterix.entity.SupernovaEntity;
import com.miterix.init.ModEffects;
import com.miterix.network.HiddenPlayersPacket;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class SupernovaCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("supernova")
                .requires(source -> source.method_9259(2)) // OP only
                .executes(context -> {
                    class_2168 source = context.getSource();
                    class_3218 level = source.method_9225();
                    class_243 pos = source.method_9222();
                    class_3222 player = source.method_9207();

                    // Save current weather so it can be restored later
                    SupernovaEntity.saveWeather(level);

                    // Spawn supernova entity
                    SupernovaEntity supernova = new SupernovaEntity(level, pos, 10);
                    // Only the creator slot is filled; the PhoenixMod handlers null-check the
                    // second-player slot before comparing it.
                    supernova.setCreator(player.method_5667());
                    player.method_5859(pos.field_1352, pos.field_1351 + 1, pos.field_1350);
                    player.method_18800(0, 0, 0);
                    level.method_8649(supernova);

                    // Hide player for the duration
                    HiddenPlayersPacket.addHidden(player.method_5667());
                    // The hidden flag is added before the sync so that the packet sent with the
                    // spawn coordinates and 128 already includes the caller.
                    HiddenPlayersPacket.sync(level, pos.field_1352, pos.field_1351, pos.field_1350, 128);

                    // Apply stun
                    player.method_6092(new class_1293(
                            ModEffects.STUN, 120, 0, false, true, true));
                    // Apply invisibility + resistance
                    player.method_6092(new class_1293(
                            class_1294.field_5905, 120, 0, false, false));
                    // Resistance at amplifier 255 lasts the same 120 ticks as the stun, covering
                    // the whole stunned window.
                    player.method_6092(new class_1293(
                            class_1294.field_5907, 120, 255, false, false));

                    // Set time to day and weather to clear via commands (silent)
                    class_2168 silentSource = level.method_8503()
                            .method_3739().method_9217();
                    level.method_8503().method_3734().method_44252(
                            silentSource, "time set 1000");
                    level.method_8503().method_3734().method_44252(
                            silentSource, "weather clear 6000");
                    // Unlike /supernova_aghanim, this command has no failure return, so every call
                    // that gets this far reports 1.
                    return 1;
                }));
    }
}
