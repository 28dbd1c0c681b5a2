// Stand-in for Minecraft's StopSoundS2CPacket.
package net.minecraft;

public class class_2770 implements class_2596<class_2602> {
    public final class_2960 sound;

    /**
     * Drops the category, which Minecraft's packet keeps.
     */
    public class_2770(class_2960 sound, class_3419 category) { this.sound = sound; }

    @Override
    public void method_11054(class_2602 listener) { listener.onStopSound(this); }
}
