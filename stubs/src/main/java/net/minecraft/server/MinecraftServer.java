// Stand-in for Minecraft's integrated server: one overworld, the player list and the command dispatcher, firing Fabric's events.
package net.minecraft.server;

import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_7157;

public class MinecraftServer {
    public final class_310 client;
    private final class_3218 world = new class_3218(this);
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();

    /** Starts the server; client is the integrated client whose own player is the first to join, or null. */
    public MinecraftServer(class_310 client) {
        this.client = client;
        CommandRegistrationCallback.EVENT.invoker().register(commandManager.getDispatcher(), new class_7157(), class_2170.class_5364.INTEGRATED);
    }

    public Iterable<class_3218> method_3738() { return List.of(world); }
    public class_3218 getOverworld() { return world; }
    public class_3324 method_3760() { return playerManager; }
    public class_2170 method_3734() { return commandManager; }

    public class_2168 method_3739() {
        return new class_2168(this, world, new class_243(0, 0, 0), 4, null, false);
    }

    public class_3222 join(String name, boolean op, class_243 pos) {
        // Minecraft's offline UUIDs hash "OfflinePlayer:" plus the name; this hashes the bare
        // name.
        class_3222 player = new class_3222(this, world, name, UUID.nameUUIDFromBytes(name.getBytes()), op ? 2 : 0);
        player.field_13987 = new class_3244(this, player);
        player.method_33574(pos);
        playerManager.players.add(player);
        if (client != null && (client.field_1724 == null || client.field_1724.method_5667().equals(player.method_5667()))) client.joinWorld(player.method_5628(), player.method_5667(), pos);
        for (class_1297 e : world.entities) player.field_13987.method_14364(e.method_18002());
        world.method_8649(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, player.field_13987, this);
        return player;
    }

    public void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        playerManager.players.remove(player);
        player.method_31472();
    }

    public class_3222 respawn(class_3222 old) {
        class_3222 player = new class_3222(this, world, old.name, old.method_5667(), old.permissionLevel);
        player.setId(old.method_5628());
        player.field_13987 = old.field_13987;
        player.field_13987.player = player;
        // Always this fixed point, ignoring spawn points and beds, unlike Minecraft's respawn.
        player.method_33574(new class_243(0.5, 64, 0.5));
        playerManager.players.set(playerManager.players.indexOf(old), player);
        old.method_31472();
        world.entities.add(player);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, player, false);
        return player;
    }

    public int runCommand(class_3222 player, String command) {
        return commandManager.method_44252(player.getCommandSource(), command);
    }

    public void tick() {
        world.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        if (client != null && client.field_1687 != null) client.field_1687.sync(world);
    }

    /**
     * Only fires SERVER_STOPPED; Minecraft also fires SERVER_STOPPING first, saves the worlds and
     * disconnects players.
     */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
