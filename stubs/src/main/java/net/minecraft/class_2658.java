// Stand-in for Minecraft's CustomPayloadS2CPacket: a channel and its bytes.
package net.minecraft;

public class class_2658 implements class_2596<class_2602> {
    public final class_2960 channel;
    public final class_2540 buf;

    public class_2658(class_2960 channel, class_2540 buf) {
        this.channel = channel;
        this.buf = buf;
    }

    @Override
    public void method_11054(class_2602 listener) { listener.onCustomPayload(this); }
}
