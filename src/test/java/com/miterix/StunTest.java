/*
 * Checks what the STUN effect blocks and when it steps aside. A stunned mob stays put, sparks and
 * ignores knockback. A stunned player's item use, supernova hits and method_37413 and method_7336
 * calls are refused. The local player's movement, turning, keys, scrolling and name tags freeze.
 * The hooks must leave unstunned or dead entities alone. StunManager's countdown is checked on its
 * own.
 */
package com.miterix;

import static org.junit.jupiter.api.Assertions.*;

import com.miterix.entity.SupernovaEntity;
import com.miterix.init.ModEffects;
import com.miterix.stun.StunManager;
import java.util.UUID;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_743;
import net.minecraft.class_746;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StunTest {
    private final Game game = new Game();

    @AfterEach
    void close() { game.close(); }

    private static void stun(class_1309 entity) {
        // At 100 ticks, the effect outlasts every run of ticks that follows a stun here, so it
        // never wears off mid-test.
        entity.method_6092(new class_1293(ModEffects.STUN, 100, 0, false, true, true));
    }

    @Test
    void stunnedMobSparksAndCannotMoveJumpOrBePushed() {
        game.join("Alice", true, 0.5, 0.5);
        class_1308 mob = game.mob(5.5, 0.5);
        stun(mob);
        // Jump and forward input are set so that staying at the spawn point shows the stun
        // cancelling them, rather than the mob having no input.
        mob.jumping = true;
        mob.field_6212 = 1;
        game.tick(5);
        assertEquals(2, game.world.particles.get(class_2398.field_29644));
        assertEquals(new class_243(5.5, 64, 0.5).toString(), mob.method_19538().toString());
        mob.method_6005(1, 1, 0);
        assertEquals(0, mob.method_18798().field_1352);
    }

    @Test
    void stunHooksDoNothingWhenNotStunnedOrDead() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        alice.mainHand = new class_1799(new class_1792(), 2);
        class_1308 mob = game.mob(5.5, 0.5);
        game.tick(5);
        // Unstunned, the mob moves toward smaller x within five ticks, and method_6043 then sets a
        // 0.42 upward velocity.
        assertTrue(mob.method_23317() < 5.5);
        mob.method_6043();
        assertEquals(0.42, mob.method_18798().field_1351);
        assertFalse(new class_1792().method_7836(game.world, alice, class_1268.field_5808).failed);
        assertTrue(alice.method_37413(false));
        // Stunning and then zeroing health shows the hooks skip dead entities: method_7336 still
        // succeeds for the player, and knockback still moves the mob.
        stun(alice);
        alice.method_6033(0);
        assertTrue(alice.method_7336(class_1934.field_9220));
        stun(mob);
        mob.method_6033(0);
        mob.method_6005(1, 1, 0);
        assertNotEquals(0, mob.method_18798().field_1352);
    }

    @Test
    void stunnedPlayerCannotUseAttackDropOrChangeGameMode() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        class_3222 bob = game.join("Bob", false, 3.5, 0.5);
        // The non-operator's call returns 0, so the only supernova is the caller's own, and
        // casting it stuns the caller.
        game.server.runCommand(bob, "/supernova");
        game.server.runCommand(alice, "/supernova");
        alice.mainHand = new class_1799(new class_1792(), 2);
        assertTrue(new class_1792().method_7836(game.world, alice, class_1268.field_5808).failed);
        SupernovaEntity supernova = game.supernova();
        // A hit from the stunned player must not count, so all ten hits remain.
        alice.method_7324(supernova);
        assertEquals(10, supernova.getHitsLeft());
        assertFalse(alice.method_37413(false));
        assertEquals(2, alice.mainHand.count);
        assertFalse(alice.method_7336(class_1934.field_9220));
    }

    @Test
    void stunnedLocalPlayerInputIsStopped() {
        class_3222 alice = game.join("Alice", true, 0.5, 0.5);
        game.join("Bob", false, 3.5, 0.5);
        class_746 me = game.client.field_1724;
        class_743 keys = (class_743) me.field_3913;
        keys.forwardKey = true;
        game.tick(1);
        // Before the stun, forward input moves the local player toward larger z and a method_5872
        // turn changes yaw. Attack, use and pick keys, one scroll and one name tag all register.
        assertTrue(me.method_22120());
        assertTrue(me.method_23321() > 0.5);
        me.method_5872(100, 0);
        assertNotEquals(0, me.yaw);
        game.client.attackKey = game.client.useKey = game.client.pickKey = true;
        game.tick(1);
        game.client.mouse.method_1598(0, 0, 1);
        game.client.render(0);
        assertEquals(1, game.client.nameTags);
        assertEquals(3, game.client.attacks + game.client.itemUses + game.client.picks);
        assertEquals(1, game.client.mouse.scrolled);

        stun(alice);
        // A tick passes after stunning before z and yaw are taken as the baseline.
        game.tick(1);
        double z = me.method_23321();
        float yaw = me.yaw;
        // Yaw set 45 degrees off by hand must be back at the baseline after the next tick.
        me.method_36456(yaw + 45);
        game.tick(1);
        assertEquals(0, me.field_3913.field_3905);
        assertFalse(me.field_3913.field_3910);
        me.field_3913.field_3905 = 1;
        assertFalse(me.method_22120());
        assertEquals(z, me.method_23321(), 1e-3);
        assertEquals(yaw, me.yaw);
        me.method_5872(100, 0);
        assertEquals(yaw, me.yaw);
        assertFalse(game.client.method_1536());
        // Calling these client methods by hand while stunned must add no attack, use or pick.
        // method_1508 must also leave attackKey set rather than clearing it.
        game.client.method_1583();
        game.client.method_1511();
        game.client.attackKey = true;
        game.client.method_1508();
        assertTrue(game.client.attackKey);
        game.client.mouse.method_1598(0, 0, 1);
        game.client.render(0);
        assertEquals(0, game.client.nameTags);
        assertEquals(3, game.client.attacks + game.client.itemUses + game.client.picks);
        assertEquals(1, game.client.mouse.scrolled);
    }

    @Test
    void stunManagerCountsDown() {
        UUID a = UUID.randomUUID(), b = UUID.randomUUID();
        // A count of 2 survives one tick and ends on the second; a count of 0 is already over
        // after one tick.
        StunManager.stun(a, 2);
        StunManager.stun(b, 0);
        StunManager.tick();
        assertTrue(StunManager.isStunned(a));
        assertFalse(StunManager.isStunned(b));
        StunManager.tick();
        assertFalse(StunManager.isStunned(a));
        StunManager.stun(a, 5);
        StunManager.clear();
        assertFalse(StunManager.isStunned(a));
    }
}
