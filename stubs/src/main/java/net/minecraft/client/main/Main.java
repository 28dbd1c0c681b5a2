// The example start: boots the mod through the loader stand-in, then plays the lines read from stdin (see Session).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import net.fabricmc.loader.Launcher;

public class Main {
    public static void main(String[] args) throws Exception {
        Launcher.boot(true);
        System.out.println("mixins applied: " + Launcher.appliedMixins());
        Session.play(new BufferedReader(new InputStreamReader(System.in)));
    }
}
