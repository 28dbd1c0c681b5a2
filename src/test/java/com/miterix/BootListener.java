package com.miterix;

import net.fabricmc.loader.Launcher;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots the mod through the loader stand-in before JUnit loads any game class, so every mixin lands. */
public class BootListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Launcher.boot(true);
    }
}
