/*
 * Registers three sound events, loop, explode and pop, in class_7923.field_41172 when the class
 * initializes, each under a mod id of the same name. init only logs, and calling it forces that
 * initialization.
 */
package com.miterix.init;

import com.miterix.PhoenixMod;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class ModSounds {

    public static final class_3414 SUPERNOVA_LOOP = register("supernova_loop");
    public static final class_3414 SUPERNOVA_EXPLODE = register("supernova_explode");
    public static final class_3414 SUPERNOVA_POP = register("supernova_pop");

    /**
     * One id serves as both the registry key and the argument to method_47908, so the key and the
     * event built from it always match.
     */
    private static class_3414 register(String name) {
        class_2960 id = PhoenixMod.id(name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    public static void init() {
        PhoenixMod.LOGGER.info("Sounds registered");
    }
}
