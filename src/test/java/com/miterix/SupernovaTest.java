/*
 * Drives the supernova through whole lifetimes on a live server. Checks cover its growth, spin and
 * hold on both partners, block burning, and the damage pulse with distance falloff. They also
 * cover the tick-120 explosion that restores weather, health and food and spawns an
 * ExplosionEntity, and the pop after a set number of player hits. Finally, they cover how partner
 * deaths and respawns end it or drop the ally, and what a save and load keeps.
 */
package com.miterix;

import static com.miterix.Game.effect;
import static org.junit.jupiter.api.Assertions.*;

import com.miterix.entity.ExplosionEntity;
import com.miterix.entity.SupernovaEntity;
import com.miterix.init.ModEffects;
import com.miterix.network.HiddenPlayersPacket;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SupernovaTest {
    private static final class_2960 LOOP = PhoenixMod.id("supernova_loop");
    private final Game game = new Game();

    @AfterEach
    void close() { game.close(); }

    private void put(int x, int y, int z, class_2248 block) {
        game.world.method_8652(new class_2338(x, y, z), block.method_9564(), 3);
    }

    private class_2248 at(int x, int y, int z) {
        return game.world.method_8320(new class_2338(x, y, z)).method_26204();
    }

    @Test
    void lifeHoldsPartnersGrowsAndBurns() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        class_3222 bob = game.join("Bob", false, 3.5, 0.5);
        // Stone near the caller at (3, 64, 3) must burn, while stone farther out at (9, 64, 0)
        // must stay.
        put(3, 64, 3, class_2246.field_10340);
        put(9, 64, 0, class_2246.field_10340);
        game.server.runCommand(alice, "/supernova_aghanim");
        SupernovaEntity supernova = game.supernova();
        // The ally is teleported 40 blocks away; after 60 ticks it must be back at the supernova's
        // x and one block above it, like the caller.
        bob.method_5859(40, 64, 40);
        game.tick(60);
        // At tick 60 the scale has reached 2.0 and the rotation 180 degrees, and the loop sound is
        // still a single instance.
        assertEquals(2.0f, supernova.getAnimScale(), 1e-4);
        assertEquals(180.0f, supernova.getAnimRotation(), 1e-3);
        assertEquals(supernova.method_23318() + 1, alice.method_23318());
        assertEquals(supernova.method_19538().field_1352, bob.method_23317());
        assertEquals(supernova.method_23318() + 1, bob.method_23318());
        assertEquals(1, game.client.soundSystem.playing.stream().filter(LOOP::equals).count());
        assertSame(class_2246.field_10124, at(3, 64, 3));
        assertSame(class_2246.field_10340, at(9, 64, 0));
    }

    @Test
    void damagePulseFallsOffAndSparesPartnersAndCreativePlayers() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        class_3222 bob = game.join("Bob", false, 8.5, 0.5);
        class_3222 carol = game.join("Carol", false, 0.5, 5.5);
        // The player at (2.5, 0.5) is nearest to the caller, so it becomes the ally. The one at
        // (8.5, 0.5) is hit by the pulse, and the one at (0.5, 5.5) plays in game mode field_9220.
        class_3222 dave = game.join("Dave", false, 2.5, 0.5);
        carol.gameMode = class_1934.field_9220;
        game.server.runCommand(alice, "/supernova_aghanim");
        // Removing field_5907 from both partners means their unchanged health comes from being
        // spared, not from that effect.
        alice.method_6016(class_1294.field_5907);
        dave.method_6016(class_1294.field_5907);
        game.tick(10);
        // Progress 10/120 ≈ 0.0833 gives radius ≈ 16.667 and damage ≈ 2.1667. At distance 8 the
        // factor is 1 − 8/16.667 × 0.5 = 0.76, so about 1.647 damage lands and health ends near
        // 18.353.
        float progress = 10 / 120f, radius = 16 + progress * 8, damage = 2 + progress * 2;
        assertEquals(20 - damage * (1 - 8 / radius * 0.5f), bob.getHealth(), 1e-4);
        assertEquals(20, alice.getHealth());
        assertEquals(20, carol.getHealth());
        assertEquals(20, dave.getHealth());
    }

    @Test
    void burnSparesAirObsidianFamilyAndUnbreakableBlocks() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        class_2248[] spared = {class_2246.field_10540, class_2246.field_22423, class_2246.field_22108, class_2246.field_22109, class_2246.field_9987};
        // The five spared blocks go in a row at x −2 to 2, z 3, and field_10382 at (0, 64, −3)
        // must become field_10124 within five ticks.
        for (int i = 0; i < spared.length; i++) put(i - 2, 64, 3, spared[i]);
        put(0, 64, -3, class_2246.field_10382);
        game.server.runCommand(alice, "/supernova");
        game.tick(5);
        for (int i = 0; i < spared.length; i++) assertSame(spared[i], at(i - 2, 64, 3));
        assertSame(class_2246.field_10124, at(0, 64, -3));
    }

    @Test
    void explodesAtTick120() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        class_3222 bob = game.join("Bob", false, 3.5, 0.5);
        class_1308 mob = game.mob(15.5, 0.5);
        // Rain, thunder and a method_29199 value of 5000 are set first, so the later checks show
        // the explosion putting back what the call changed.
        game.world.raining = game.world.thundering = true;
        game.world.method_29199(5000);
        put(3, 64, 0, class_2246.field_10540);
        put(-3, 64, 0, class_2246.field_9987);
        // Stone goes at y 63 in a ring where 100 < x² + z² ≤ 256: (11, 0) gives 121 and (16, 0)
        // gives 256, while (10, 0) gives 100 and stays empty. Every ring cell must still be stone
        // after the explosion.
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) if (x * x + z * z > 100 && x * x + z * z <= 256) put(x, 63, z, class_2246.field_10340);
        }
        game.server.runCommand(alice, "/supernova_aghanim");
        SupernovaEntity supernova = game.supernova();
        game.tick(119);
        // One tick before the end, both partners get health 5, altered food values, a 200-tick
        // STUN and a 200-tick field_5918. The explosion tick must then restore health to 20, food
        // to 20 and saturation to 5.0, and remove STUN while keeping field_5918.
        for (class_3222 p : new class_3222[] {alice, bob}) {
            p.method_6033(5);
            p.method_7344().method_7580(3);
            p.method_7344().method_7581(1);
            p.method_6092(new class_1293(ModEffects.STUN, 200, 0, false, true, true));
            p.method_6092(new class_1293(class_1294.field_5918, 200, 0, false, false));
        }
        game.tick(1);
        assertTrue(supernova.method_31481());
        assertTrue(game.world.method_8419() && game.world.method_8546());
        assertEquals(5000, game.world.method_8532());
        assertEquals(5000, game.client.field_1687.method_8532());
        assertFalse(game.client.soundSystem.playing.contains(LOOP));
        assertTrue(game.client.soundSystem.playing.contains(PhoenixMod.id("supernova_explode")));
        for (class_3222 p : new class_3222[] {alice, bob}) {
            assertEquals(20, p.getHealth());
            assertEquals(20, p.method_7344().foodLevel);
            assertEquals(5.0f, p.method_7344().saturation);
            assertFalse(p.method_6059(ModEffects.STUN));
            assertTrue(p.method_6059(class_1294.field_5918));
        }
        assertEquals(1, game.all(ExplosionEntity.class).size());
        assertSame(class_2246.field_10124, at(3, 64, 0));
        assertSame(class_2246.field_9987, at(-3, 64, 0));
        long fires = game.world.blocks.values().stream().filter(b -> b.method_26204() == class_2246.field_10036).count();
        assertTrue(fires > 0);
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) if (x * x + z * z > 100 && x * x + z * z <= 256) assertSame(class_2246.field_10340, at(x, 63, z));
        }
        // The mob 15 blocks out dies and carries a fresh 60-tick STUN.
        assertTrue(mob.method_29504());
        assertEquals(60, effect(mob, ModEffects.STUN).getDuration());
        assertTrue(HiddenPlayersPacket.HIDDEN_PLAYERS.isEmpty());
    }

    @Test
    void popsOnTenthPlayerHitThenCreatorDies() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        class_3222 carol = game.join("Carol", false, 3.5, 0.5);
        game.world.raining = true;
        game.server.runCommand(alice, "/supernova");
        SupernovaEntity supernova = game.supernova();
        game.tick(60);
        // Damage from method_48831 is refused without using up a hit; otherwise the ninth player
        // hit below would already start the pop.
        assertFalse(supernova.method_5643(supernova.method_48923().method_48831(), 5));
        for (int i = 0; i < 9; i++) carol.method_7324(supernova);
        assertFalse(supernova.isDying());
        // The tenth hit starts dying at once: rain is back on, the loop gives way to the pop
        // sound, and the hidden set empties.
        carol.method_7324(supernova);
        assertTrue(supernova.isDying());
        assertTrue(game.world.method_8419());
        assertFalse(game.client.soundSystem.playing.contains(LOOP));
        assertTrue(game.client.soundSystem.playing.contains(PhoenixMod.id("supernova_pop")));
        assertTrue(HiddenPlayersPacket.HIDDEN_PLAYERS.isEmpty());
        // The creator is still alive 5 ticks after the pop and dead by 10, when the entity is also
        // removed.
        game.tick(5);
        assertTrue(supernova.getAnimScale() < 2.0f);
        assertTrue(alice.method_5805());
        game.tick(5);
        assertTrue(alice.method_29504());
        assertTrue(supernova.method_31481());
    }

    @Test
    void aghanimPopsOnFifteenthHitAndKillsAlly() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        class_3222 bob = game.join("Bob", false, 3.5, 0.5);
        class_3222 carol = game.join("Carol", false, 30.5, 0.5);
        game.server.runCommand(alice, "/supernova_aghanim");
        SupernovaEntity supernova = game.supernova();
        // The aghanim form allows 15 hits, so 14 leave it running.
        for (int i = 0; i < 14; i++) carol.method_7324(supernova);
        assertFalse(supernova.isDying());
        carol.method_7324(supernova);
        game.tick(10);
        assertTrue(alice.method_29504());
        assertTrue(bob.method_29504());
    }

    @Test
    void deadCreatorPopsItKillingOnlyTheAlly() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        class_3222 bob = game.join("Bob", false, 3.5, 0.5);
        game.server.runCommand(alice, "/supernova_aghanim");
        SupernovaEntity supernova = game.supernova();
        // Killing the caller makes it start dying on the next tick; the ally dies within 10 ticks,
        // but the respawned caller survives.
        alice.method_5768();
        game.tick(1);
        assertTrue(supernova.isDying());
        class_3222 respawned = game.server.respawn(alice);
        game.tick(10);
        assertTrue(respawned.method_5805());
        assertTrue(bob.method_29504());
    }

    @Test
    void creatorRespawnPopsItAndAllyRespawnLeavesIt() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        class_3222 bob = game.join("Bob", false, 3.5, 0.5);
        game.server.runCommand(alice, "/supernova_aghanim");
        SupernovaEntity supernova = game.supernova();
        // Respawning the ally only detaches it, while respawning the caller starts the pop at
        // once, without a tick.
        game.server.respawn(bob);
        assertFalse(supernova.isDying());
        assertNull(supernova.getSecondPlayerUUID());
        game.server.respawn(alice);
        assertTrue(supernova.isDying());
    }

    @Test
    void allyIsDroppedWhenItDies() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        class_3222 bob = game.join("Bob", false, 3.5, 0.5);
        game.server.runCommand(alice, "/supernova_aghanim");
        SupernovaEntity supernova = game.supernova();
        bob.method_5768();
        game.tick(1);
        assertNull(supernova.getSecondPlayerUUID());
        assertFalse(supernova.isDying());
    }

    @Test
    void saveAndLoadKeepHitsAndTicks() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        game.server.runCommand(alice, "/supernova");
        SupernovaEntity supernova = game.supernova();
        game.tick(7);
        supernova.method_5643(alice.method_48923().playerAttack(alice), 1);
        // One player hit at tick 7 leaves 9 of 10 hits. On load, the 15 passed here is replaced by
        // the saved maximum of 10, and TickCount comes back as 7.
        SupernovaEntity loaded = new SupernovaEntity(game.world, new class_243(0, 64, 0), 15);
        loaded.readNbt(supernova.writeNbt(new class_2487()));
        assertEquals(9, loaded.getHitsLeft());
        assertEquals(10, loaded.getMaxHits());
        assertEquals(7, loaded.writeNbt(new class_2487()).method_10550("TickCount"));
    }
}
