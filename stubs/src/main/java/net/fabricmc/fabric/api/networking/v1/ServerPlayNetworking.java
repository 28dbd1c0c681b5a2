// Stand-in for Fabric API's ServerPlayNetworking: a custom payload to one player, each send with its own copy of the bytes.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2540;
import net.minecraft.class_2658;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class ServerPlayNetworking {
    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        player.field_13987.method_14364(new class_2658(channel, buf.copy()));
    }
}
