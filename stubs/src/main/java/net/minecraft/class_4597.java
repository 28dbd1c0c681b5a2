// Stand-in for Minecraft's VertexConsumerProvider (type only).
package net.minecraft;

public interface class_4597 {
}
