// Stand-in for Minecraft's ServerCommandSource: who runs a command, where, and at which permission level.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_243 position;
    private final int level;
    private final class_1297 entity;
    public final boolean silent;

    public class_2168(MinecraftServer server, class_3218 world, class_243 position, int level, class_1297 entity, boolean silent) {
        this.server = server;
        this.world = world;
        this.position = position;
        this.level = level;
        this.entity = entity;
        this.silent = silent;
    }

    public boolean method_9259(int level) { return this.level >= level; }
    public class_3218 method_9225() { return world; }
    public class_243 method_9222() { return position; }
    public class_2168 method_9217() { return new class_2168(server, world, position, level, entity, true); }

    /**
     * Throws a plain message, where Minecraft throws its translated "player required" error.
     */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }
}
