// Stand-in for Minecraft's Packet: applies itself to the listener that receives it.
package net.minecraft;

public interface class_2596<T> {
    void method_11054(T listener);
}
