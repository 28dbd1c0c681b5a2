// Stand-in for Minecraft's ClientPlayerEntity: the local player, moved by its keyboard input.
package net.minecraft;

public class class_746 extends class_742 {
    public class_744 field_3913 = new class_743();

    public class_746(class_638 world) {
        super(world);
    }

    @Override
    public void method_5773() { super.method_5773(); }

    @Override
    public void method_6007() {
        // Always passes no slow-down, where Minecraft slows input while sneaking.
        field_3913.method_3129(false, 1.0f);
        field_6212 = field_3913.field_3907;
        field_6250 = field_3913.field_3905;
        jumping = field_3913.field_3904;
        super.method_6007();
    }

    public boolean method_22120() {
        return Math.abs(field_3913.field_3905) > 1.0E-5f || Math.abs(field_3913.field_3907) > 1.0E-5f;
    }
}
