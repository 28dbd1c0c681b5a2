// Stand-in for Minecraft's KeyboardInput: turns the movement keys held into input.
package net.minecraft;

public class class_743 extends class_744 {
    /**
     * Set directly by the caller here; the game reads these from the key bindings in its options.
     */
    public boolean forwardKey, backKey, leftKey, rightKey, jumpKey, sneakKey;

    @Override
    public void method_3129(boolean slowDown, float slowDownFactor) {
        field_3910 = forwardKey;
        field_3909 = backKey;
        field_3908 = leftKey;
        field_3906 = rightKey;
        field_3905 = (forwardKey ? 1 : 0) - (backKey ? 1 : 0);
        field_3907 = (leftKey ? 1 : 0) - (rightKey ? 1 : 0);
        field_3904 = jumpKey;
        field_3903 = sneakKey;
        if (slowDown) {
            field_3905 *= slowDownFactor;
            field_3907 *= slowDownFactor;
        }
    }
}
