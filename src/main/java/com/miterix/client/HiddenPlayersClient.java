/*
 * Client copy of the server's hidden-player set: the hidden_players receiver replaces HIDDEN
 * wholesale with each packet, and isHidden answers from it.
 */
package com.miterix.client;

import com.miterix.PhoenixMod;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class HiddenPlayersClient {

    /**
     * Set of currently invisible player UUIDs, as last received from the server.
     */
    public static final Set<UUID> HIDDEN = new HashSet<>();

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(
                PhoenixMod.id("hidden_players"),
                (client, handler, buf, sender) -> {
                    // The payload is an int count followed by that many UUIDs; a count of zero
                    // leaves newSet empty, so the next swap clears HIDDEN.
                    int count = buf.readInt();
                    Set<UUID> newSet = new HashSet<>();
                    for (int i = 0; i < count; i++) {
                        newSet.add(buf.method_10790());
                    }
                    // The packet is decoded into newSet in the receiver, but HIDDEN is cleared and
                    // refilled in a single task given to client.execute, so the swap happens on
                    // the client thread and never while the buffer is still being read.
                    client.execute(() -> {
                        HIDDEN.clear();
                        HIDDEN.addAll(newSet);
                    });
                }
        );
    }

    public static boolean isHidden(UUID uuid) { return HIDDEN.contains(uuid); }
}
