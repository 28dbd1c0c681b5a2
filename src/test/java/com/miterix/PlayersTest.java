/*
 * Checks the life cycle of the hidden-players set kept by the packet class and mirrored on the
 * client. A leaving partner ends its supernova and clears effects and entries. A joining player
 * drops its own stale entry and receives the set. Entries expire after 140 ticks and server stop
 * empties the set. The client replaces its copy with each set it receives and skips drawing hidden
 * players.
 */
package com.miterix;

import static org.junit.jupiter.api.Assertions.*;

import com.miterix.client.HiddenPlayersClient;
import com.miterix.init.ModEffects;
import com.miterix.network.HiddenPlayersPacket;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PlayersTest {
    private final Game game = new Game();

    @AfterEach
    void close() { game.close(); }

    @Test
    void leavingEndsTiedSupernovasAndUnhides() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        class_3222 bob = game.join("Bob", false, 3.5, 0.5);
        class_3222 carol = game.join("Carol", false, 30.5, 0.5);
        game.world.raining = true;
        game.server.runCommand(alice, "/supernova_aghanim");
        HiddenPlayersPacket.addHidden(carol.method_5667());
        // The player leaving here is not tied to the supernova, so its entry must go while the
        // supernova keeps running.
        game.server.disconnect(carol);
        assertFalse(HiddenPlayersPacket.HIDDEN_PLAYERS.contains(carol.method_5667()));
        assertNotNull(game.supernova());
        // The ally leaving ends the supernova within one tick, turns rain back on and strips STUN,
        // field_5905 and field_5907 from both partners.
        game.server.disconnect(bob);
        game.tick(1);
        assertNull(game.supernova());
        assertTrue(game.world.method_8419());
        for (class_3222 p : List.of(alice, bob)) {
            for (class_1291 effect : List.of(ModEffects.STUN, class_1294.field_5905, class_1294.field_5907)) assertFalse(p.method_6059(effect));
        }
        assertTrue(HiddenPlayersPacket.HIDDEN_PLAYERS.isEmpty());
        assertTrue(HiddenPlayersClient.HIDDEN.isEmpty());
    }

    @Test
    void joinDropsStaleHiddenEntryAndSendsTheSet() {
        UUID other = UUID.randomUUID();
        HiddenPlayersPacket.addHidden(other);
        game.join("Alice", true, 0.5, 0.5);
        assertEquals(Set.of(other), HiddenPlayersClient.HIDDEN);
        // This UUID is built from the same name bytes the second join uses. That join must
        // therefore drop its own stale entry while the unrelated entry stays.
        HiddenPlayersPacket.addHidden(UUID.nameUUIDFromBytes("Bob".getBytes()));
        game.join("Bob", false, 3.5, 0.5);
        assertEquals(Set.of(other), HiddenPlayersPacket.HIDDEN_PLAYERS);
        assertEquals(Set.of(other), HiddenPlayersClient.HIDDEN);
    }

    @Test
    void hiddenEntryExpiresAfter140TicksAndStopClearsTheSet() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        HiddenPlayersPacket.addHidden(alice.method_5667());
        HiddenPlayersPacket.syncTo(alice);
        // Ticks 1 to 139 keep the entry; the 140th removes it on both sides.
        game.tick(139);
        assertEquals(Set.of(alice.method_5667()), HiddenPlayersClient.HIDDEN);
        game.tick(1);
        assertTrue(HiddenPlayersPacket.HIDDEN_PLAYERS.isEmpty());
        assertTrue(HiddenPlayersClient.HIDDEN.isEmpty());
        HiddenPlayersPacket.addHidden(alice.method_5667());
        game.server.stop();
        assertTrue(HiddenPlayersPacket.HIDDEN_PLAYERS.isEmpty());
    }

    @Test
    void clientTakesEachSetWholeAndSkipsHiddenPlayers() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        class_3222 bob = game.join("Bob", false, 3.5, 0.5);
        HiddenPlayersPacket.addHidden(bob.method_5667());
        HiddenPlayersPacket.syncTo(alice);
        game.client.render(0);
        assertTrue(game.client.playerRenderer.drawn.isEmpty());
        HiddenPlayersPacket.removeHidden(bob.method_5667());
        HiddenPlayersPacket.syncTo(alice);
        // The client copy is replaced by the empty set rather than merged, so the earlier entry
        // disappears.
        assertTrue(HiddenPlayersClient.HIDDEN.isEmpty());
        game.client.render(0);
        assertEquals(List.of(bob.method_5667()), game.client.playerRenderer.drawn);
    }
}
