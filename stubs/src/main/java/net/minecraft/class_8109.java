// Stand-in for Minecraft's DamageSources.
package net.minecraft;

public class class_8109 {
    /**
     * A new source on each call, where the game's DamageSources hands back one cached instance for
     * these.
     */
    public class_1282 method_51847() { return new class_1282("genericKill", null, true); }
    public class_1282 method_48831() { return new class_1282("magic", null, false); }
    public class_1282 playerAttack(class_1657 player) { return new class_1282("player", player, false); }
}
