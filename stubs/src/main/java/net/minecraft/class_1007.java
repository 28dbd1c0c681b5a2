// Stand-in for Minecraft's PlayerEntityRenderer: lists the players drawn this frame.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1007 extends class_897<class_742> {
    public final List<UUID> drawn = new ArrayList<>();

    public class_1007(class_5617.class_5618 context) {
        super(context);
    }

    /**
     * Only records the player's UUID in drawn through method_4215, where the game's renderer draws
     * the player model.
     */
    @Override
    public void method_3936(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_4215(player, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    public void method_4215(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        drawn.add(player.method_5667());
    }

    @Override
    public class_2960 method_3931(class_742 player) { return new class_2960("textures/entity/player/wide/steve.png"); }
}
