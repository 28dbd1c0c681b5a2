// Stand-in for Minecraft's Mouse: scrolling adds up.
package net.minecraft;

public class class_312 {
    public double scrolled;

    public void method_1598(long window, double horizontal, double vertical) { scrolled += vertical; }
}
