// Stand-in for Minecraft's FluidState.
package net.minecraft;

public class class_3610 {
    private final boolean empty;

    public class_3610(boolean empty) { this.empty = empty; }

    public boolean method_15769() { return empty; }
}
