// Stand-in for Minecraft's DamageSource.
package net.minecraft;

public class class_1282 {
    public final String name;
    private final class_1297 attacker;
    /**
     * A plain flag here; the game reads this from tags on the damage type.
     */
    public final boolean bypassesResistance;

    public class_1282(String name, class_1297 attacker, boolean bypassesResistance) {
        this.name = name;
        this.attacker = attacker;
        this.bypassesResistance = bypassesResistance;
    }

    public class_1297 method_5529() { return attacker; }
}
