/*
 * Runs a timed particle explosion keyed to tickCount, its only state. Each method_5773 call adds
 * one to tickCount. On a level where method_8608 is true, spawnExplosionParticles turns that count
 * into progress and lets overlapping phases spawn particles. Once the count reaches 100, the
 * entity calls method_31472. method_5652 stores the count under "TickCount" and method_5749 reads
 * it back, so a reloaded entity resumes at the same point of its timeline.
 */
package com.miterix.entity;

import com.miterix.init.ModEntities;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;

/**
 * Explosion entity with 100-tick (5-second) lifetime
 * Generates massive particle-based explosion effects
 */
public class ExplosionEntity extends class_1297 {
    /**
     * Starts at 0 and rises by one per method_5773 call; the phase windows and the despawn check
     * read it after the rise, so the first call already sees 1.
     */
    public int tickCount = 0;
    private static final int LIFETIME = 100; // 5 seconds (100 ticks)

    public ExplosionEntity(class_1299<?> type, class_1937 level) {
        super(type, level);
        this.field_5985 = true;
    }

    /**
     * Takes its type from ModEntities.EXPLOSION and puts the entity at pos through method_33574.
     */
    public ExplosionEntity(class_1937 level, class_243 pos) {
        this(ModEntities.EXPLOSION, level);
        this.method_33574(pos);
    }

    @Override
    protected void method_5693() {
        // No synched data needed
    }

    @Override
    public void method_5773() {
        super.method_5773();
        this.tickCount++;

        // Spawn particles on client
        if (this.method_37908().method_8608()) {
            // Also runs on the final call; at tickCount 100 progress is 1.0 and no phase condition
            // holds, so that call spawns nothing.
            spawnExplosionParticles();
        }

        // Despawn after 100 ticks
        if (this.tickCount >= LIFETIME) {
            // The >= test means a count loaded from a tag at or past 100 ends the entity on its
            // first call.
            this.method_31472();
        }
    }

    /**
     * Phases are separate ifs with overlapping windows over tickCount t, with progress = t / 100.
     * t 1 to 5 runs phases 1, 2 and 3, and t 6 to 39 runs 2 and 3. t 40 runs only 3, since 0.4
     * fails both the < and > tests. t 41 to 59 runs 3 and 4, t 60 to 79 runs only 4, and t 80 to
     * 99 runs none.
     */
    private void spawnExplosionParticles() {
        // Calculate progress from 0.0 to 1.0 over the explosion lifetime
        float progress = (float) tickCount / LIFETIME;

        // Center of explosion
        double x = this.method_23317();
        double y = this.method_23318();
        double z = this.method_23321();

        // Phase 1: Initial flash (first 5 ticks) - MASSIVE
        if (tickCount < 6) {
            // Spawn flash particles
            for (int i = 0; i < 50; i++) {
                // Each axis offset is (r - 0.5) * 4 with r in [0, 1), a cube of side 4 around the
                // centre; e.g. r = 0.75 gives +1. The core burst below uses 6 instead.
                float offsetX = (this.field_5974.method_43057() - 0.5F) * 4.0f;
                float offsetY = (this.field_5974.method_43057() - 0.5F) * 4.0f;
                float offsetZ = (this.field_5974.method_43057() - 0.5F) * 4.0f;

                // Fifty per call over five calls gives 250 flash particles in all, each spawned
                // with zero velocity.
                this.method_37908().method_8406(class_2398.field_11221,
                    x + offsetX, y + offsetY, z + offsetZ,
                    0, 0, 0);
            }

            // Spawn a wider burst for the core blast
            for (int i = 0; i < 20; i++) {
                float offsetX = (this.field_5974.method_43057() - 0.5F) * 6.0f;
                float offsetY = (this.field_5974.method_43057() - 0.5F) * 6.0f;
                float offsetZ = (this.field_5974.method_43057() - 0.5F) * 6.0f;

                this.method_37908().method_8406(class_2398.field_17909,
                    x + offsetX, y + offsetY, z + offsetZ,
                    0, 0, 0);
            }
        }

        // Phase 2: Cloud formation (first 40 ticks)
        if (progress < 0.4f) {
            // Spawn MASSIVE volumetric smoke particles expanding outward in 3D sphere
            int smokeCount = 30; // More particles for volumetric effect

            // Each direction uses phi = acos(1 - 2u), which makes cos(phi) uniform on [-1, 1] and
            // spreads directions evenly over the sphere instead of bunching them at the poles;
            // e.g. u = 0.5 gives phi = pi/2, a horizontal direction.
            for (int i = 0; i < smokeCount; i++) {
                // Generate spherical coordinates (theta and phi for 3D direction)
                float phi = (float) Math.acos(1.0 - 2.0 * this.field_5974.method_43057()); // 0 to PI
                float theta = (float) (this.field_5974.method_43057() * 2.0f * Math.PI); // 0 to 2*PI

                // Expansion speed
                float speed = 0.3f + this.field_5974.method_43057() * 0.5f;

                // Calculate 3D velocity vector using spherical coordinates
                float velX = (float)(Math.sin(phi) * Math.cos(theta)) * speed;
                // The three components form a unit vector scaled by speed, so each smoke particle
                // starts at the centre with a velocity magnitude from 0.3 to 0.8.
                float velY = (float)(Math.cos(phi)) * speed;
                float velZ = (float)(Math.sin(phi) * Math.sin(theta)) * speed;

                // Spawn massive smoke cloud expanding in all directions
                this.method_37908().method_8406(class_2398.field_17430,
                    x, y, z, velX, velY, velZ);
            }

            // MASSIVE fire particles - expanding outward volumetrically
            int fireCount = 25;
            for (int i = 0; i < fireCount; i++) {
                float phi = (float) Math.acos(1.0 - 2.0 * this.field_5974.method_43057());
                float theta = (float) (this.field_5974.method_43057() * 2.0f * Math.PI);
                // Fire speeds span 0.2 to 0.8, heavy smoke 0.15 to 0.45, and lava 0.4 to 1.2, the
                // fastest of the four sets.
                float speed = 0.2f + this.field_5974.method_43057() * 0.6f;

                float velX = (float)(Math.sin(phi) * Math.cos(theta)) * speed;
                float velY = (float)(Math.cos(phi)) * speed;
                float velZ = (float)(Math.sin(phi) * Math.sin(theta)) * speed;

                this.method_37908().method_8406(class_2398.field_11240,
                    x, y, z, velX, velY, velZ);
            }

            // Slower, heavier smoke - expanding volumetrically
            int bigSmokeCount = 12;
            for (int i = 0; i < bigSmokeCount; i++) {
                float phi = (float) Math.acos(1.0 - 2.0 * this.field_5974.method_43057());
                float theta = (float) (this.field_5974.method_43057() * 2.0f * Math.PI);
                float speed = 0.15f + this.field_5974.method_43057() * 0.3f;

                float velX = (float)(Math.sin(phi) * Math.cos(theta)) * speed;
                float velY = (float)(Math.cos(phi)) * speed;
                float velZ = (float)(Math.sin(phi) * Math.sin(theta)) * speed;

                this.method_37908().method_8406(class_2398.field_11237,
                    x, y, z, velX, velY, velZ);
            }

            // MASSIVE lava particles - apocalyptic flying debris
            int sparkCount = 15;
            for (int i = 0; i < sparkCount; i++) {
                float phi = (float) Math.acos(1.0 - 2.0 * this.field_5974.method_43057());
                float theta = (float) (this.field_5974.method_43057() * 2.0f * Math.PI);
                float speed = 0.4f + this.field_5974.method_43057() * 0.8f;

                float velX = (float)(Math.sin(phi) * Math.cos(theta)) * speed;
                float velY = (float)(Math.cos(phi)) * speed;
                float velZ = (float)(Math.sin(phi) * Math.sin(theta)) * speed;

                this.method_37908().method_8406(class_2398.field_11239,
                    x, y, z, velX, velY, velZ);
            }
        }

        // Phase 3: Signature explosion shape
        if (progress < 0.6f) {
            // Spawn particles in explosion pattern around center
            for (int i = 0; i < 15; i++) {
                // Random angle and distance
                float distance = this.field_5974.method_43057() * 4.0f;
                // Unlike phase 2, phase 3 uses the sampled direction as a position offset of
                // length distance (0 to 4), not as a velocity.
                float phi = (float) Math.acos(1.0 - 2.0 * this.field_5974.method_43057());
                float theta = (float) (this.field_5974.method_43057() * 2.0f * Math.PI);

                float offsetX = (float)(Math.sin(phi) * Math.cos(theta)) * distance;
                float offsetY = (float)(Math.cos(phi)) * distance;
                float offsetZ = (float)(Math.sin(phi) * Math.sin(theta)) * distance;

                // Color fades with distance from the center
                float colorPhase = distance / 5.0f;
                // Keeps g at or above 0 and b at or below 0.3; e.g. distance 2.5 gives colorPhase
                // 0.5, so g = 0.5 and b = 0.15, while distance 4 gives g = 0.2 and b = 0.24.
                if (colorPhase > 1.0f) colorPhase = 1.0f;

                // RGB values are passed as velocity parameters
                float r = 1.0f;
                float g = 1.0f - colorPhase;
                float b = colorPhase * 0.3f;

                this.method_37908().method_8406(class_2398.field_11226,
                    x + offsetX, y + offsetY, z + offsetZ,
                    r, g, b);
            }
        }

        // Phase 4: Lingering ash (ticks 41-79)
        if (progress > 0.4f && progress < 0.8f) {
            // Ash scattered in a shell around the center
            int ashCount = 8;
            for (int i = 0; i < ashCount; i++) {
                float phi = (float) Math.acos(1.0 - 2.0 * this.field_5974.method_43057());
                float theta = (float) (this.field_5974.method_43057() * 2.0f * Math.PI);
                // Ash sits 1 to 4 from the centre, which leaves an empty core of radius 1, and is
                // spawned with zero velocity.
                float distance = 1.0f + this.field_5974.method_43057() * 3.0f;

                float offsetX = (float)(Math.sin(phi) * Math.cos(theta)) * distance;
                float offsetY = (float)(Math.cos(phi)) * distance;
                float offsetZ = (float)(Math.sin(phi) * Math.sin(theta)) * distance;

                this.method_37908().method_8406(class_2398.field_23956,
                    x + offsetX, y + offsetY, z + offsetZ,
                    0, 0, 0);
            }
        }
    }

    public int getTickCount() {
        return this.tickCount;
    }

    @Override
    protected void method_5749(class_2487 tag) {
        // Must use the same "TickCount" key that method_5652 writes, or a reloaded entity would
        // not get back its saved count.
        this.tickCount = tag.method_10550("TickCount");
    }

    @Override
    protected void method_5652(class_2487 tag) {
        tag.method_10569("TickCount", this.tickCount);
    }

    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }
}
