// Stand-in for Minecraft's PlaySoundS2CPacket, also carrying the sound of a broken block.
package net.minecraft;

public class class_2767 implements class_2596<class_2602> {
    public final class_2960 sound;

    public class_2767(class_2960 sound) { this.sound = sound; }

    @Override
    public void method_11054(class_2602 listener) { listener.onPlaySound(this); }
}
