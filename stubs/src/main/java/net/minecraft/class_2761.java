// Stand-in for Minecraft's WorldTimeUpdateS2CPacket.
package net.minecraft;

public class class_2761 implements class_2596<class_2602> {
    public final long time;
    public final long timeOfDay;

    /**
     * Ignores doDaylightCycle, which Minecraft encodes by negating timeOfDay.
     */
    public class_2761(long time, long timeOfDay, boolean doDaylightCycle) {
        this.time = time;
        this.timeOfDay = timeOfDay;
    }

    @Override
    public void method_11054(class_2602 listener) { listener.onWorldTimeUpdate(this); }
}
