package com.miterix;

import static org.junit.jupiter.api.Assertions.*;

import com.miterix.entity.SupernovaEntity;
import com.miterix.init.ModEffects;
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
        assertEquals(1, game.server.runCommand(alice, "/supernova"));
        SupernovaEntity supernova = game.supernova();
        assertEquals(alice.method_5667(), supernova.getCreatorUUID());
        assertTrue(alice.method_6059(ModEffects.STUN));
    }
}
