// Stand-in for Minecraft's ClientPlayPacketListener: what the client does with each packet the server sends.
package net.minecraft;

public interface class_2602 {
    void onEntitySpawn(class_2604 packet);
    void onWorldTimeUpdate(class_2761 packet);
    void onStopSound(class_2770 packet);
    void onPlaySound(class_2767 packet);
    void onCustomPayload(class_2658 packet);
}
