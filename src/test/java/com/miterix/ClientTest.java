/*
 * Drives a server and its client through ticks and frames to check what the client shows for the
 * mod's two entities. For the supernova, that is its client copy, particles and draw calls, plus
 * the hidden sky and muted block sounds while it lives. For the explosion, it is the phased
 * particle bursts, the saved age and the hundred-tick life.
 */
package com.miterix;

import static org.junit.jupiter.api.Assertions.*;

import com.miterix.entity.ExplosionEntity;
import com.miterix.entity.SupernovaEntity;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_289;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientTest {
    private static final class_2960 STONE_BREAK = new class_2960("block.stone.break");
    private final Game game = new Game();

    @AfterEach
    void close() { game.close(); }

    private List<class_1297> clientCopies(Class<?> type) {
        return game.client.field_1687.entities.stream().filter(type::isInstance).toList();
    }

    /**
     * Places a field_10340 block at (40, 64, 0) and then runs method_22352 on it. The resulting
     * sound is read back from the client's muted list or from its playing sounds.
     */
    private void breakStone() {
        class_2338 pos = new class_2338(40, 64, 0);
        game.world.method_8652(pos, class_2246.field_10340.method_9564(), 3);
        game.world.method_22352(pos, false);
    }

    @Test
    void clientDrawsTheSupernovaHidesTheSkyAndMutesBlockSounds() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        game.server.runCommand(alice, "/supernova");
        game.tick(1);
        assertEquals(1, clientCopies(SupernovaEntity.class).size());
        // Clearing here makes the next counts cover only the following ten ticks, so at least 600
        // means an average of at least 60 field_11226 particles per tick.
        game.client.field_1687.particles.clear();
        game.tick(10);
        assertTrue(game.client.field_1687.particles.get(class_2398.field_11226) >= 600);
        assertTrue(game.client.field_1687.particles.get(class_2398.field_11240) > 0);
        for (int frame = 0; frame < 13; frame++) game.client.render(0);
        List<Integer> draws = class_289.method_1348().draws;
        assertEquals(List.of(4800, 9408, 4800), draws.subList(0, 3));
        assertTrue(draws.get(3) > 0 && draws.get(3) % 4 == 0);
        assertFalse(game.client.worldRenderer.skyDrawn);
        breakStone();
        assertEquals(List.of(STONE_BREAK), game.client.mutedSounds);
        assertTrue(game.client.soundSystem.playing.contains(PhoenixMod.id("supernova_loop")));

        // Ten ticks plus 110 more makes 121, past the 120-tick life. The client copy must be gone,
        // and the sky, the draw list and block sounds must be back to normal.
        game.tick(110);
        assertTrue(clientCopies(SupernovaEntity.class).isEmpty());
        assertFalse(game.world.method_8419());
        game.client.mutedSounds.clear();
        game.client.render(0);
        assertTrue(game.client.worldRenderer.skyDrawn);
        assertTrue(class_289.method_1348().draws.isEmpty());
        breakStone();
        assertTrue(game.client.mutedSounds.isEmpty());
        assertTrue(game.client.soundSystem.playing.contains(STONE_BREAK));
    }

    @Test
    void explosionLivesHundredTicksWithPhasedParticlesAndSavesItsAge() {
        game.join("Alice", true, 0.5, 0.5);
        ExplosionEntity explosion = new ExplosionEntity(game.world, new class_243(5, 64, 5));
        game.world.method_8649(explosion);
        game.tick(1);
        assertEquals(50, game.client.field_1687.particles.get(class_2398.field_11221));
        assertEquals(20, game.client.field_1687.particles.get(class_2398.field_17909));
        assertEquals(15, game.client.field_1687.particles.get(class_2398.field_11239));
        assertEquals(15, game.client.field_1687.particles.get(class_2398.field_11226));
        assertNull(game.client.field_1687.particles.get(class_2398.field_23956));
        // After 51 more ticks the explosion is 52 ticks old, and the counts cleared next cover
        // that one tick only. This later phase adds 8 field_23956 and keeps field_11226, but drops
        // field_11221 and field_11239.
        game.tick(50);
        game.client.field_1687.particles.clear();
        game.tick(1);
        assertEquals(8, game.client.field_1687.particles.get(class_2398.field_23956));
        assertEquals(15, game.client.field_1687.particles.get(class_2398.field_11226));
        assertNull(game.client.field_1687.particles.get(class_2398.field_11221));
        assertNull(game.client.field_1687.particles.get(class_2398.field_11239));
        ExplosionEntity loaded = new ExplosionEntity(game.world, new class_243(0, 0, 0));
        // Reading back the written tag must restore the 52 ticks already counted.
        loaded.readNbt(explosion.writeNbt(new class_2487()));
        assertEquals(52, loaded.getTickCount());
        // Forty-seven more ticks bring it to 99, still present on the client; the hundredth tick
        // removes it on both sides.
        game.tick(47);
        assertEquals(1, clientCopies(ExplosionEntity.class).size());
        game.tick(1);
        assertTrue(explosion.method_31481());
        assertTrue(clientCopies(ExplosionEntity.class).isEmpty());
    }
}
