/*
 * Tracks stunned player UUIDs with tick counts; a UUID counts as stunned while it has an entry, so
 * stun(uuid, 3) lasts through two tick calls and is removed on the third.
 */
package com.miterix.stun;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StunManager {
    private static final Map<UUID, Integer> stunnedPlayers = new HashMap<>();

    public static void stun(UUID uuid, int ticks) {
        // This replaces any existing count instead of adding to it; zero or less is removed on the
        // next tick.
        stunnedPlayers.put(uuid, ticks);
    }

    public static boolean isStunned(UUID uuid) {
        return stunnedPlayers.containsKey(uuid);
    }

    public static void tick() {
        stunnedPlayers.entrySet().removeIf(entry -> {
            int remaining = entry.getValue() - 1;
            if (remaining <= 0) {
                return true;
            }
            entry.setValue(remaining);
            return false;
        });
    }
    
    public static void clear() {
        stunnedPlayers.clear();
    }
}
