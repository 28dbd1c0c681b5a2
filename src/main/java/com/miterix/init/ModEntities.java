/*
 * Registers the supernova and explosion entity types in class_7923.field_41177 as static fields,
 * so both are built when the class initializes. register only logs, and calling it is what
 * triggers that initialization. Both types share the class_1311.field_17715 category, a 16-chunk
 * tracking range and an update rate of 1, and they differ only in size.
 */
package com.miterix.init;

import com.miterix.PhoenixMod;
import com.miterix.entity.ExplosionEntity;
import com.miterix.entity.SupernovaEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public class ModEntities {
    /**
     * Passes 2.0 by 2.0 to .dimensions, twice the explosion's size on each axis.
     */
    public static final class_1299<SupernovaEntity> SUPERNOVA =
            class_2378.method_10230(class_7923.field_41177, PhoenixMod.id("supernova"),
                    FabricEntityTypeBuilder
                            .create(class_1311.field_17715, SupernovaEntity::new)
                            .dimensions(class_4048.method_18385(2.0F, 2.0F))
                            .trackRangeChunks(16)
                            .trackedUpdateRate(1)
                            .build());
    /**
     * Uses the same factory settings as SUPERNOVA except for a 1 by 1 size.
     */
    public static final class_1299<ExplosionEntity> EXPLOSION =
            class_2378.method_10230(
                    class_7923.field_41177,
                    PhoenixMod.id("explosion"),
                    FabricEntityTypeBuilder
                            .create(class_1311.field_17715, ExplosionEntity::new)
                            .dimensions(class_4048.method_18385(1f, 1f))
                            .trackRangeChunks(16)
                            .trackedUpdateRate(1)
                            .build()
    );


    public static void register() {
        PhoenixMod.LOGGER.info("Entities registered");
    }
}
