// Stand-in for Minecraft's Block: a name, a hardness (negative is unbreakable), solidity and fluid.
package net.minecraft;

public class class_2248 {
    public final String name;
    private final float hardness;
    final boolean solid;
    final boolean fluid;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(String name, float hardness, boolean solid, boolean fluid) {
        this.name = name;
        this.hardness = hardness;
        this.solid = solid;
        this.fluid = fluid;
    }

    public class_2680 method_9564() { return defaultState; }
    public float method_36555() { return hardness; }
}
