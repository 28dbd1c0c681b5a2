// Stand-in for Minecraft's Item: using it passes with the stack in hand.
package net.minecraft;

public class class_1792 {
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        return class_1271.method_22430(player.method_5998(hand));
    }
}
