// Stand-in for Minecraft's PlayerEntity: game mode, hunger and attacking.
package net.minecraft;

/**
 * Attacking deals a fixed 1 damage here, while Minecraft uses the attack damage attribute.
 */
public abstract class class_1657 extends class_1309 {
    public class_1934 gameMode = class_1934.field_9215;
    private final class_1702 hunger = new class_1702();

    protected class_1657(class_1937 world) {
        super(class_1299.field_6097, world);
    }

    public boolean method_7337() { return gameMode == class_1934.field_9220; }

    @Override
    public boolean method_7325() { return gameMode == class_1934.field_9219; }

    public class_1702 method_7344() { return hunger; }

    public void method_7324(class_1297 target) {
        if (target.method_5643(method_48923().playerAttack(this), 1.0f) && target instanceof class_1309 living) {
            living.method_6005(0.4, method_23317() - target.method_23317(), method_23321() - target.method_23321());
        }
    }
}
