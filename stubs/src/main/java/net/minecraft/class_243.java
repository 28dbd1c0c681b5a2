// Stand-in for Minecraft's Vec3d (immutable double 3-vector).
package net.minecraft;

public class class_243 {
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public double method_1022(class_243 o) {
        double dx = o.field_1352 - field_1352, dy = o.field_1351 - field_1351, dz = o.field_1350 - field_1350;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * Rounds to one decimal, unlike Minecraft, which prints each full double.
     */
    @Override
    public String toString() { return String.format("(%.1f, %.1f, %.1f)", field_1352, field_1351, field_1350); }
}
