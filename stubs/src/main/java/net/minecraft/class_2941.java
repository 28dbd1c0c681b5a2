// Stand-in for Minecraft's TrackedDataHandler: the value kind of a tracked key.
package net.minecraft;

public interface class_2941<T> {
}
