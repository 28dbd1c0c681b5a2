// Stand-in for Fabric API's ClientPlayNetworking: the client's receivers by channel.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_2602;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class ClientPlayNetworking {
    /**
     * A public map that Fabric API's class does not expose; here any code can read or change the
     * receivers.
     */
    public static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public interface PlayChannelHandler {
        void receive(class_310 client, class_2602 handler, class_2540 buf, PacketSender responseSender);
    }
}
