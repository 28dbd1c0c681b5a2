/*
 * Keeps a server-side set of hidden player UUIDs, each with a countdown that starts at
 * MAX_HIDE_TICKS, and sends the whole set to clients on the hidden_players channel. addHidden and
 * removeHidden change the set and the timer map together. tick lowers every timer once per call,
 * drops entries that reach zero, and resends the set to every player in the world when any expire.
 * The three sync methods build the same payload and differ only in who receives it.
 */
package com.miterix.network;

import com.miterix.PhoenixMod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class HiddenPlayersPacket {
    
    /**
     * This set is public, so an entry added directly has no timer and leaves only through
     * removeHidden or clear.
     */
    public static final Set<UUID> HIDDEN_PLAYERS = new HashSet<>();
    private static final Map<UUID, Integer> TIMERS = new HashMap<>();
    
    public static final int MAX_HIDE_TICKS = 140;
    
    public static void addHidden(UUID uuid) {
        HIDDEN_PLAYERS.add(uuid);
        // Calling this again for a UUID that is already hidden restarts its countdown at
        // MAX_HIDE_TICKS.
        TIMERS.put(uuid, MAX_HIDE_TICKS);
    }
    
    public static void removeHidden(UUID uuid) {
        HIDDEN_PLAYERS.remove(uuid);
        TIMERS.remove(uuid);
    }
    
    public static void clear() {
        HIDDEN_PLAYERS.clear();
        TIMERS.clear();
    }
    
    public static void tick(class_3218 world) {
        // With no timers pending, nothing can expire, so no sync is sent.
        if (TIMERS.isEmpty()) return;
        
        boolean changed = false;
        Iterator<Map.Entry<UUID, Integer>> iter = TIMERS.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<UUID, Integer> entry = iter.next();
            int remaining = entry.getValue() - 1;
            // A timer at 1 becomes 0 here, so the entry is removed from both collections; removing
            // through the iterator avoids a concurrent-modification failure.
            if (remaining <= 0) {
                HIDDEN_PLAYERS.remove(entry.getKey());
                iter.remove();
                changed = true;
            } else {
                entry.setValue(remaining);
            }
        }
        
        // syncAll runs at most once per call, however many entries expired.
        if (changed) {
            syncAll(world);
        }
    }
    
    public static void sync(class_3218 world, double centerX, double centerY, double centerZ, double range) {
        class_2540 buf = PacketByteBufs.create();
        // The count comes first so the receiver knows how many UUIDs follow.
        buf.writeInt(HIDDEN_PLAYERS.size());
        for (UUID uuid : HIDDEN_PLAYERS) {
            buf.method_10797(uuid);
        }
        
        // Only players within the given range of the center receive the update
        for (class_3222 player : world.method_18766(p -> p.method_5649(centerX, centerY, centerZ) < range * range)) {
            ServerPlayNetworking.send(player, PhoenixMod.id("hidden_players"), buf);
        }
    }
    
    public static void syncAll(class_3218 world) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(HIDDEN_PLAYERS.size());
        for (UUID uuid : HIDDEN_PLAYERS) {
            buf.method_10797(uuid);
        }
        
        for (class_3222 player : world.method_18456()) {
            ServerPlayNetworking.send(player, PhoenixMod.id("hidden_players"), buf);
        }
    }
    
    public static void syncTo(class_3222 player) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(HIDDEN_PLAYERS.size());
        for (UUID uuid : HIDDEN_PLAYERS) {
            buf.method_10797(uuid);
        }
        
        ServerPlayNetworking.send(player, PhoenixMod.id("hidden_players"), buf);
    }
}
