// Stand-in for Minecraft's Input: the movement input state.
package net.minecraft;

public class class_744 {
    public float field_3905, field_3907;
    public boolean field_3904, field_3903, field_3910, field_3909, field_3908, field_3906;

    public void method_3129(boolean slowDown, float slowDownFactor) {}
}
