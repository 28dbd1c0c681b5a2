// Stand-in for Minecraft's BlockPos (integer block position).
package net.minecraft;

public class class_2338 {
    public final int x, y, z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static class_2338 ofFloored(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    public class_2338 method_10084() { return method_10069(0, 1, 0); }

    @Override
    public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }

    @Override
    public int hashCode() { return (x * 31 + y) * 31 + z; }

    /**
     * Prints x,y,z, unlike Minecraft's BlockPos{x=…, y=…, z=…} form.
     */
    @Override
    public String toString() { return x + "," + y + "," + z; }
}
