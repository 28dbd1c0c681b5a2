// Stand-in for Minecraft's MobEntity: its AI step turns it toward the nearest player within 16 blocks and walks.
package net.minecraft;

public class class_1308 extends class_1309 {
    public class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_6023() {
        class_1657 target = null;
        for (class_1657 p : method_37908().method_18456()) {
            if (p.method_5805() && p.method_5707(method_19538()) < 256 && (target == null
                    || p.method_5707(method_19538()) < target.method_5707(method_19538()))) target = p;
        }
        field_6250 = target == null ? 0.0f : 1.0f;
        if (target != null) {
            method_36456((float) Math.toDegrees(Math.atan2(method_23317() - target.method_23317(), target.method_23321() - method_23321())));
        }
    }
}
