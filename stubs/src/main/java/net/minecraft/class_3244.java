// Stand-in for Minecraft's ServerPlayNetworkHandler: a player's connection; packets for the client's own player reach it.
package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.server.MinecraftServer;

public class class_3244 implements PacketSender {
    private final MinecraftServer server;
    public class_3222 player;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public class_3222 method_32311() { return player; }

    /**
     * Unlike a real connection, packets reach nothing unless this is the integrated client's own
     * player.
     */
    @SuppressWarnings("unchecked")
    public void method_14364(class_2596<?> packet) {
        class_310 client = server.client;
        if (client != null && client.field_1724 != null && client.field_1724.method_5667().equals(player.method_5667())) {
            ((class_2596<class_2602>) packet).method_11054(client);
        }
    }

    @Override
    public void sendPacket(class_2596<?> packet) { method_14364(packet); }
}
