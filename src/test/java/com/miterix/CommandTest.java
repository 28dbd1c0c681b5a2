/*
 * Runs the two supernova commands through the server to check who may call them and what a
 * successful call sets up. That covers the entity tied to its caller and, for the aghanim form, to
 * the nearest other player, plus the hidden-players set on server and client. It also covers the
 * effects each partner gets and the weather values the call changes. A refused call must leave the
 * world and every player untouched.
 */
package com.miterix;

import static com.miterix.Game.effect;
import static org.junit.jupiter.api.Assertions.*;

import com.miterix.client.HiddenPlayersClient;
import com.miterix.entity.SupernovaEntity;
import com.miterix.init.ModEffects;
import com.miterix.network.HiddenPlayersPacket;
import java.util.Set;
import net.minecraft.class_1294;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CommandTest {
    private final Game game = new Game();

    @AfterEach
    void close() { game.close(); }

    @Test
    void operatorCallsSupernova() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        // Rain is switched on first, so the later method_8419 check shows the call turned it off.
        game.world.raining = true;
        assertEquals(1, game.server.runCommand(alice, "/supernova"));
        SupernovaEntity supernova = game.supernova();
        assertEquals(alice.method_5667(), supernova.getCreatorUUID());
        // The caller is lifted from y 64 to 65 at once, and after one tick sits one block above
        // the supernova.
        assertEquals(65.0, alice.method_23318());
        assertEquals(Set.of(alice.method_5667()), HiddenPlayersPacket.HIDDEN_PLAYERS);
        assertEquals(Set.of(alice.method_5667()), HiddenPlayersClient.HIDDEN);
        assertEquals(120, effect(alice, ModEffects.STUN).getDuration());
        assertEquals(120, effect(alice, class_1294.field_5905).getDuration());
        assertEquals(255, effect(alice, class_1294.field_5907).getAmplifier());
        assertEquals(1000, game.world.method_8532());
        assertFalse(game.world.method_8419());
        game.tick(1);
        assertEquals(supernova.method_23318() + 1, alice.method_23318());
    }

    @Test
    void playerBelowLevelTwoCannotCallSupernova() {
        class_3222 carol = game.join("Carol", false, 0.5, 0.5);
        // A second player stands three blocks away, the same spot that works for an operator, so
        // the zero result comes from the caller's level and not from a missing partner.
        game.join("Bob", false, 3.5, 0.5);
        assertEquals(0, game.server.runCommand(carol, "/supernova"));
        assertEquals(0, game.server.runCommand(carol, "/supernova_aghanim"));
        assertNull(game.supernova());
        assertTrue(carol.method_6026().isEmpty());
    }

    @Test
    void aghanimTakesNearestPlayerAsAlly() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        class_3222 bob = game.join("Bob", false, 3.5, 0.5);
        // A third player six blocks out shows that the ally is the nearest one, not just any
        // player in range.
        game.join("Carol", false, 6.5, 0.5);
        game.world.raining = true;
        assertEquals(1, game.server.runCommand(alice, "/supernova_aghanim"));
        SupernovaEntity supernova = game.supernova();
        assertEquals(alice.method_5667(), supernova.getCreatorUUID());
        assertEquals(bob.method_5667(), supernova.getSecondPlayerUUID());
        assertEquals(15, supernova.getMaxHits());
        assertEquals(Set.of(alice.method_5667(), bob.method_5667()), HiddenPlayersPacket.HIDDEN_PLAYERS);
        assertEquals(120, effect(bob, ModEffects.STUN).getDuration());
        assertEquals(120, effect(bob, class_1294.field_5905).getDuration());
        // The ally's field_5907 lasts 180 ticks, while the caller's lasts 120.
        assertEquals(180, effect(bob, class_1294.field_5907).getDuration());
        assertEquals(400, effect(bob, class_1294.field_5918).getDuration());
        assertEquals(120, effect(alice, class_1294.field_5907).getDuration());
        assertEquals(65.0, bob.method_23318());
        assertEquals(1000, game.world.method_8532());
        assertFalse(game.world.method_8419());
    }

    @Test
    void aghanimWithNobodyNearReturnsZeroAndChangesNothing() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        // Eleven blocks away is beyond the aghanim search, so the call returns 0 before touching
        // rain, the method_8532 value or the hidden set.
        game.join("Bob", false, 11.5, 0.5);
        game.world.raining = true;
        assertEquals(0, game.server.runCommand(alice, "/supernova_aghanim"));
        assertNull(game.supernova());
        assertTrue(alice.method_6026().isEmpty());
        assertTrue(HiddenPlayersPacket.HIDDEN_PLAYERS.isEmpty());
        assertEquals(0, game.world.method_8532());
        assertTrue(game.world.method_8419());
    }
}
