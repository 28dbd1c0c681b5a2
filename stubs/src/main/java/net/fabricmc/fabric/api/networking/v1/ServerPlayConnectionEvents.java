// Stand-in for Fabric API's ServerPlayConnectionEvents.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    /**
     * Fabric API's INIT event is absent; only JOIN and DISCONNECT exist here.
     */
    public static final Event<Join> JOIN = new Event<>(ls -> (h, sender, server) -> ls.forEach(l -> l.onPlayReady(h, sender, server)));
    public static final Event<Disconnect> DISCONNECT = new Event<>(ls -> (h, server) -> ls.forEach(l -> l.onPlayDisconnect(h, server)));

    public interface Join {
        void onPlayReady(class_3244 handler, PacketSender sender, MinecraftServer server);
    }

    public interface Disconnect {
        void onPlayDisconnect(class_3244 handler, MinecraftServer server);
    }
}
