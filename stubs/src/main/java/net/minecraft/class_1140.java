// Stand-in for Minecraft's SoundSystem: the sounds playing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1140 {
    public final List<class_2960> playing = new ArrayList<>();

    public void method_4854(class_1113 sound) { playing.add(sound.method_4775()); }
}
