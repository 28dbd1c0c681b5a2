/*
 * Checks that starting the game wires the mod in. On server start, each entity type, sound and
 * effect id must resolve in the class_7923 tables to the very instance the init classes hold, and
 * both commands must be registered. On client start, each entity type must get its renderer and
 * the hidden-players channel its receiver. The loader must report exactly the thirteen expected
 * mixin classes as applied.
 */
package com.miterix;

import static org.junit.jupiter.api.Assertions.*;

import com.miterix.entity.ExplosionRenderer;
import com.miterix.entity.SupernovaRenderer;
import com.miterix.init.ModEffects;
import com.miterix.init.ModEntities;
import com.miterix.init.ModSounds;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.Launcher;
import net.minecraft.class_2168;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class BootTest {
    @Test
    void serverStartRegistersContentAndCommands() throws CommandSyntaxException {
        assertSame(ModEntities.SUPERNOVA, class_7923.field_41177.get(PhoenixMod.id("supernova")));
        assertSame(ModEntities.EXPLOSION, class_7923.field_41177.get(PhoenixMod.id("explosion")));
        assertSame(ModSounds.SUPERNOVA_LOOP, class_7923.field_41172.get(PhoenixMod.id("supernova_loop")));
        assertSame(ModSounds.SUPERNOVA_EXPLODE, class_7923.field_41172.get(PhoenixMod.id("supernova_explode")));
        assertSame(ModSounds.SUPERNOVA_POP, class_7923.field_41172.get(PhoenixMod.id("supernova_pop")));
        assertSame(ModEffects.STUN, class_7923.field_41174.get(PhoenixMod.id("stun")));
        try (Game game = new Game()) {
            class_2168 op = game.join("Alice", true, 0.5, 0.5).getCommandSource();
            // Executing through the dispatcher returns the command's own result. Here that is 0,
            // because the operator is the only player, so the aghanim form finds no partner.
            assertEquals(0, game.server.method_3734().getDispatcher().execute("supernova_aghanim", op));
            // An unregistered literal such as nova must fail to parse with CommandSyntaxException
            // rather than return 0.
            assertThrows(CommandSyntaxException.class, () -> game.server.method_3734().getDispatcher().execute("nova", op));
        }
    }

    @Test
    void clientStartBindsRenderersAndReceiver() {
        try (Game game = new Game()) {
            assertInstanceOf(SupernovaRenderer.class, game.client.renderers.get(ModEntities.SUPERNOVA));
            assertInstanceOf(ExplosionRenderer.class, game.client.renderers.get(ModEntities.EXPLOSION));
            assertTrue(ClientPlayNetworking.RECEIVERS.containsKey(PhoenixMod.id("hidden_players")));
        }
    }

    @Test
    void allThirteenMixinsApply() {
        // List equality also checks order, so once the com.miterix.mixin. prefix is cut off, the
        // applied names must come back in exactly this order.
        assertEquals(List.of("BlockSoundMixin", "EntityRenderMixin", "EntityTurnMixin", "ItemMixin", "KeyboardInputMixin",
                "LivingEntityMixin", "LocalPlayerMixin", "MinecraftMixin", "MobMixin", "MouseHandlerMixin",
                "PlayerRendererMixin", "ServerPlayerMixin", "SkyRendererMixin"),
                Launcher.appliedMixins().stream().map(n -> n.substring("com.miterix.mixin.".length())).toList());
    }
}
