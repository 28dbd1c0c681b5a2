// Stand-in for Minecraft's ServerPlayerEntity: a player on the server with its connection and permission level.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    public final String name;
    public final int permissionLevel;
    public class_3244 field_13987;

    public class_3222(MinecraftServer server, class_3218 world, String name, UUID uuid, int permissionLevel) {
        super(world);
        this.server = server;
        this.name = name;
        this.permissionLevel = permissionLevel;
        setUuid(uuid);
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); }

    @Override
    public void method_7324(class_1297 target) { super.method_7324(target); }

    /**
     * Only shrinks the held stack; Minecraft also throws the item into the world as an entity.
     */
    public boolean method_37413(boolean entireStack) {
        if (mainHand.isEmpty()) return false;
        mainHand.count -= entireStack ? mainHand.count : 1;
        return true;
    }

    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        return true;
    }

    public class_2168 getCommandSource() {
        return new class_2168(server, method_51469(), method_19538(), permissionLevel, this, false);
    }
}
