/*
 * Drives a player-bound orb that grows over a fixed lifetime, hurts nearby creatures and carves
 * away blocks, then ends in one of two ways: a full explosion if it survives its lifetime, or a
 * short shrinking death after a pop. Every tick the server pins the creator and an optional second
 * player at the orb's position, while the client draws particle shells whose size follows a scale
 * value synced through the data tracker. The weather and time snapshot is a single static value
 * shared by every instance: saveWeather records it once and restoreWeather consumes it on the
 * first pop or explosion. Both endings stop the looping sound and take the two players out of the
 * HiddenPlayersPacket hidden set.
 */
package com.miterix.entity;

import com.miterix.init.ModEffects;
import com.miterix.init.ModEntities;
import com.miterix.init.ModSounds;
import com.miterix.network.HiddenPlayersPacket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_2680;
import net.minecraft.class_2761;
import net.minecraft.class_2770;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

public class SupernovaEntity extends class_1297 {

    /**
     * These four tracked values are synced to clients, so a renderer can read the hit counter and
     * the scale and rotation through the getters without any extra packets.
     */
    private static final class_2940<Integer> HITS_LEFT =
            class_2945.method_12791(SupernovaEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> MAX_HITS =
            class_2945.method_12791(SupernovaEntity.class, class_2943.field_13327);
    private static final class_2940<Float> ANIM_SCALE =
            class_2945.method_12791(SupernovaEntity.class, class_2943.field_13320);
    private static final class_2940<Float> ANIM_ROTATION =
            class_2945.method_12791(SupernovaEntity.class, class_2943.field_13320);

    /**
     * Counts growth ticks only; it stops advancing once dying is set, and it is written to NBT so
     * growth resumes where it left off after a reload.
     */
    private int tickCount = 0;
    /**
     * Growth length in ticks: at 120 the scale reaches 3 and explode runs.
     */
    static final int TOTAL_LIFETIME = 120;
    private boolean loopSoundPlaying = false;

    /**
     * Once set, each tick runs only the shrink countdown below, and pop refuses to run a second
     * time.
     */
    private boolean dying = false;
    private int deathTick = 0;
    /**
     * The shrink lasts 10 ticks, counted by deathTick, before the entity is removed.
     */
    private static final int DEATH_TIME = 10;

    private UUID creatorUUID = null;
    /**
     * Chooses what happens when the shrink finishes: if false, the creator is also dealt lethal
     * damage; if true, only the second player is killed.
     */
    private boolean killedByOwnerDeath = false;
    private UUID secondPlayerUUID = null;

    public void setSecondPlayer(UUID uuid) {
        this.secondPlayerUUID = uuid;
    }

    public UUID getSecondPlayerUUID() {
        return secondPlayerUUID;
    }

    public boolean isDying() {
        return dying;
    }

    public void setCreator(UUID uuid) {
        this.creatorUUID = uuid;
    }

    public UUID getCreatorUUID() {
        return creatorUUID;
    }

    /**
     * Ignored when the entity is already removed or already dying, so outside code may call it at
     * any time without restarting the countdown.
     */
    public void forcePop() {
        if (this.method_31481()) return;
        if (!dying) {
            pop();
        }
    }

    /**
     * Same guards as the no-argument form, but it passes the flag through so a caller that already
     * knows the creator is dead stops the creator from being damaged again.
     */
    public void forcePop(boolean ownerAlreadyDead) {
        if (this.method_31481()) return;
        if (!dying) {
            pop(ownerAlreadyDead);
        }
    }

    public void pop() {
        pop(false);
    }

    public void clearSecondPlayer() {
        this.secondPlayerUUID = null;
    }

    // ==================== СОХРАНЕНИЕ ПОГОДЫ ====================
    private static class SavedWeather {
        boolean raining;
        boolean thundering;
        long dayTime;

        SavedWeather(boolean raining, boolean thundering, long dayTime) {
            this.raining = raining;
            this.thundering = thundering;
            this.dayTime = dayTime;
        }
    }

    /**
     * Shared by every SupernovaEntity in the JVM, not kept per entity, so the first save is held
     * until some instance calls restoreWeather.
     */
    private static SavedWeather savedWeather = null;

    /**
     * Does nothing while a snapshot is still held, so a later call cannot overwrite the weather
     * recorded before the first orb appeared.
     */
    public static void saveWeather(class_3218 serverLevel) {
        if (savedWeather == null) {
            savedWeather = new SavedWeather(serverLevel.method_8419(), serverLevel.method_8546(), serverLevel.method_8532());
            System.out.println("WEATHER SAVED: " + savedWeather.raining + " " + savedWeather.dayTime);
        }
    }

    // ==================== ПОДЖОГ БЛОКОВ ====================
    private float currentBurnRadius = 3.0f;
    /**
     * Holds every position burnBlocks has already handled, so the growing sphere never processes
     * the same block again; the set is never cleared during the entity's life.
     */
    private Set<class_2338> burnedPositions = new HashSet<>();

    public SupernovaEntity(class_1299<?> type, class_1937 level) {
        super(type, level);
        this.field_5985 = true;
        this.field_23807 = true;
    }

    /**
     * Starts both hit counters at maxHits, replacing the defaults of 5; with maxHits 3, three
     * player hits trigger pop.
     */
    public SupernovaEntity(class_1937 level, class_243 pos, int maxHits) {
        this(ModEntities.SUPERNOVA, level);
        this.method_33574(pos);
        this.field_6011.method_12778(MAX_HITS, maxHits);
        this.field_6011.method_12778(HITS_LEFT, maxHits);
    }

    /**
     * These are default values. The three-argument constructor overwrites both hit counts with maxHits.
     */
    @Override
    protected void method_5693() {
        this.field_6011.method_12784(HITS_LEFT, 5);
        this.field_6011.method_12784(MAX_HITS, 5);
        this.field_6011.method_12784(ANIM_SCALE, 1.0f);
        this.field_6011.method_12784(ANIM_ROTATION, 0.0f);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // While dying, growth, damage, burning and pinning all stop; only the shrink animation and
        // the final kills run.
        if (dying) {
            deathTick++;
            // deathProgress goes from 0.1 to 1.0 over the 10 ticks, so the scale falls linearly to
            // zero from the size reached at pop time; at tickCount 60 the full scale is 2, and at
            // deathTick 5 it is 1.
            float deathProgress = deathTick / (float) DEATH_TIME;
            if (deathProgress > 1.0f) deathProgress = 1.0f;
            float progress = Math.min(tickCount / (float) TOTAL_LIFETIME, 1.0f);
            float fullScale = 1.0f + progress * 2.0f;
            float scale = fullScale * (1.0f - deathProgress);
            this.field_6011.method_12778(ANIM_SCALE, scale);
            // Adds 20 degrees each tick on top of the last synced rotation, so the orb spins
            // faster while it shrinks.
            this.field_6011.method_12778(ANIM_ROTATION, this.field_6011.method_12789(ANIM_ROTATION) + 20.0f);

            if (deathTick >= DEATH_TIME) {
                // In both branches the second player is killed; only this branch also deals
                // Float.MAX_VALUE damage to the creator, because the other branch runs only when
                // the creator was already gone.
                if (!killedByOwnerDeath) {
                    if (creatorUUID != null && method_37908() instanceof class_3218 serverLevel) {
                        class_3222 creator = serverLevel.method_8503().method_3760().method_14602(creatorUUID);
                        if (creator != null && creator.method_5805()) {
                            creator.method_5643(creator.method_48923().method_51847(), Float.MAX_VALUE);
                        }
                    }
                    if (secondPlayerUUID != null && method_37908() instanceof class_3218 serverLevel) {
                        class_3222 ally = serverLevel.method_8503().method_3760().method_14602(secondPlayerUUID);
                        if (ally != null && ally.method_5805()) {
                            ally.method_5768();
                        }
                    }
                } else {
                    if (secondPlayerUUID != null && method_37908() instanceof class_3218 serverLevel) {
                        class_3222 ally = serverLevel.method_8503().method_3760().method_14602(secondPlayerUUID);
                        if (ally != null && ally.method_5805()) {
                            ally.method_5768();
                        }
                    }
                }
                // Clears the second player before removal so no later code on this instance can
                // reach that player again.
                secondPlayerUUID = null;
                this.method_31472();
            }
            return;
        }

        // Runs on the server only, before tickCount advances; a creator who has logged out or died
        // pops the orb at once with the owner-dead flag.
        if (!method_37908().method_8608() && method_37908() instanceof class_3218 serverLevel) {

            if (creatorUUID != null) {
                class_3222 creator = serverLevel.method_8503().method_3760().method_14602(creatorUUID);
                if (creator == null || creator.method_29504() || !creator.method_5805()) {
                    pop(true);
                    return;
                }
                // Spectators are left alone here; all others are teleported one block above the
                // orb, and their velocity and fall distance are reset so they neither drift nor
                // take fall damage when released.
                if (!creator.method_7325()) {
                    creator.method_5859(this.method_23317(), this.method_23318() + 1.0, this.method_23321());
                    creator.method_18800(0.0, 0.0, 0.0);
                    creator.field_6017 = 0.0f;
                }
            }

            // A second player who is gone or dead is dropped for good rather than checked again on
            // later ticks.
            if (secondPlayerUUID != null) {
                class_3222 ally = serverLevel.method_8503().method_3760().method_14602(secondPlayerUUID);
                if (ally != null && !ally.method_29504() && ally.method_5805()) {
                    ally.method_5859(this.method_23317(), this.method_23318() + 1.0, this.method_23321());
                    ally.method_18800(0.0, 0.0, 0.0);
                    ally.field_6017 = 0.0f;
                } else {
                    secondPlayerUUID = null;
                }
            }
        }

        tickCount++;
        // Progress is clamped to 1, so every value derived from it stops growing at tickCount 120.
        float progress = Math.min(tickCount / (float) TOTAL_LIFETIME, 1.0f);

        // The looping sound is started once per entity instance; the flag is not saved, so a
        // reloaded entity starts it again.
        if (!loopSoundPlaying && !this.method_31481()) {
            this.method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                    ModSounds.SUPERNOVA_LOOP, class_3419.field_15247, 0.4F, 1.0F);
            loopSoundPlaying = true;
        }

        // Scale grows linearly from 1 to 3; rotation makes one full turn over the lifetime.
        float scale = 1.0f + progress * 2.0f;
        float rotation = progress * 360.0f;
        this.field_6011.method_12778(ANIM_SCALE, scale);
        this.field_6011.method_12778(ANIM_ROTATION, rotation);

        // The box extends 2 times scale in every direction: at tickCount 60, scale is 2, so the
        // box is 8 blocks wide.
        float hitboxSize = 2.0f * scale;
        this.method_5857(new class_238(
                this.method_23317() - hitboxSize, this.method_23318() - hitboxSize, this.method_23321() - hitboxSize,
                this.method_23317() + hitboxSize, this.method_23318() + hitboxSize, this.method_23321() + hitboxSize
        ));

        // Particles are spawned only on the client side, where the synced scale drives their size.
        if (method_37908().method_8608()) {
            spawnOortParticles();
            spawnOortCloudParticles();
        }

        // Server-side pinning of the creator and then the second player, using the same teleport,
        // velocity reset and fall-distance reset as above.
        if (!method_37908().method_8608() && creatorUUID != null && method_37908() instanceof class_3218 serverLevel) {
            class_3222 creator = serverLevel.method_8503().method_3760().method_14602(creatorUUID);
            if (creator != null && creator.method_5805() && !creator.method_29504()) {
                creator.method_5859(this.method_23317(), this.method_23318() + 1.0, this.method_23321());
                creator.method_18800(0.0, 0.0, 0.0);
                creator.field_6017 = 0.0f;
            }
        }

        if (!method_37908().method_8608() && secondPlayerUUID != null && method_37908() instanceof class_3218 serverLevel) {
            class_3222 ally = serverLevel.method_8503().method_3760().method_14602(secondPlayerUUID);
            if (ally != null && ally.method_5805() && !ally.method_29504()) {
                ally.method_5859(this.method_23317(), this.method_23318() + 1.0, this.method_23321());
                ally.method_18800(0.0, 0.0, 0.0);
                ally.field_6017 = 0.0f;
            }
        }

        if (!method_37908().method_8608()) {
            // Damage area grows from 16 to 24 blocks and base damage from 2 to 4, applied every 10
            // ticks; at tickCount 60 that is radius 20 with damage 3.
            float currentRadius = 16.0f + progress * 8.0f;
            float currentDamage = 2.0f + progress * 2.0f;
            if (tickCount % 10 == 0) damageEntities(currentRadius, currentDamage);

            // Burn radius grows from 6 to 10 blocks and is applied every 5 ticks.
            currentBurnRadius = 6.0f + progress * 4.0f;
            if (tickCount % 5 == 0) burnBlocks(currentBurnRadius);

            // Explosion is checked after the damage and burning steps, so on tick 120 both of
            // those still run first.
            if (tickCount >= TOTAL_LIFETIME) {
                explode();
            }
        }
    }

    /**
     * Collects living entities in the bounding box grown by radius, then keeps only those whose
     * centre lies within the sphere; the falloff scales damage from full strength at the centre
     * down to half at the edge.
     */
    private void damageEntities(float radius, float damage) {
        class_238 box = this.method_5829().method_1014(radius);
        // Only living entities are collected. Players for which method_7337 is true are excluded
        // by the predicate. The creator and the second player are skipped below.
        List<class_1309> entities = method_37908().method_8390(class_1309.class, box,
                e -> e.method_5805() && !(e instanceof class_1657 p && p.method_7337()));
        for (class_1309 entity : entities) {
            // Skips the orb itself and both bound players; equals returns false when either UUID
            // field is null, so unset players exclude no one.
            if (entity.method_5628() == this.method_5628()) continue;
            if (entity.method_5667().equals(creatorUUID)) continue;
            if (entity.method_5667().equals(secondPlayerUUID)) continue;
            float dist = (float) this.method_19538().method_1022(entity.method_19538());
            if (dist <= radius) {
                // Example: radius 20 and distance 10 give falloff 1 − 0.25 = 0.75, so base damage
                // 3 becomes 2.25.
                float falloff = 1.0f - (dist / radius) * 0.5f;
                float finalDamage = damage * falloff;
                // Resetting the invulnerability timer before and after each hit lets the periodic
                // damage land even when the target was hit recently, and it leaves the target open
                // to the next pulse.
                entity.field_6008 = 0;
                entity.method_5643(this.method_48923().method_48831(), finalDamage);
                entity.field_6008 = 0;
            }
        }
    }

    /**
     * Removes blocks inside a sphere around the orb's block position, skipping air, the listed
     * block types and blocks with negative hardness, which the game uses for unbreakable blocks.
     */
    private void burnBlocks(float radius) {
        // Scans a cube of side 2 times ceil(radius) plus 1 and keeps only offsets inside the
        // sphere; radius 6 gives 13 cubed, or 2197, candidate offsets.
        int intRadius = (int) Math.ceil(radius);
        class_2338 center = this.method_24515();
        for (int dx = -intRadius; dx <= intRadius; dx++) {
            for (int dy = -intRadius; dy <= intRadius; dy++) {
                for (int dz = -intRadius; dz <= intRadius; dz++) {
                    if (dx*dx + dy*dy + dz*dz > radius*radius) continue;
                    class_2338 pos = center.method_10069(dx, dy, dz);
                    // Skipped positions are not recorded, so they are checked again on later
                    // passes; only removed blocks go into the set.
                    if (burnedPositions.contains(pos)) continue;
                    class_2680 blockState = method_37908().method_8320(pos);
                    class_2248 block = blockState.method_26204();
                    if (block == class_2246.field_10124 || block == class_2246.field_10540
                            || block == class_2246.field_22423 || block == class_2246.field_22108
                            || block == class_2246.field_22109 || block.method_36555() < 0) continue;
                    // A block that holds a fluid is replaced with air using flag 2, without
                    // breaking it; any other block is broken with drops disabled.
                    if (!blockState.method_26227().method_15769()) {
                        burnedPositions.add(pos);
                        method_37908().method_8652(pos, class_2246.field_10124.method_9564(), 2);
                    } else {
                        burnedPositions.add(pos);
                        method_37908().method_22352(pos, false);
                    }
                }
            }
        }
    }

    /**
     * Works only on the server while a snapshot exists, and it nulls the shared snapshot before
     * applying it, so later calls from any instance do nothing until saveWeather runs again.
     */
    public void restoreWeather() {
        if (!method_37908().method_8608() && method_37908() instanceof class_3218 serverLevel) {
            if (savedWeather != null) {
                boolean wasRaining = savedWeather.raining;
                boolean wasThundering = savedWeather.thundering;
                long wasDayTime = savedWeather.dayTime;
                savedWeather = null;
                // The saved time of day is cast to int before being set, then the new time is sent
                // to every player in the level.
                serverLevel.method_29199((int) wasDayTime);
                // Push the restored time to every client in the level
                for (class_3222 player : serverLevel.method_18456()) {
                    player.field_13987.method_14364(new class_2761(
                            serverLevel.method_8510(), serverLevel.method_8532(),
                            true
                    ));
                }
                // Weather is restored by running the weather command from a silent server source:
                // thunder and rain are set for 6000 ticks, and a clear sky gets duration 0.
                class_2168 silentSource =
                        serverLevel.method_8503().method_3739().method_9217();
                if (wasThundering) {
                    serverLevel.method_8503().method_3734().method_44252(silentSource, "weather thunder 6000");
                } else if (wasRaining) {
                    serverLevel.method_8503().method_3734().method_44252(silentSource, "weather rain 6000");
                } else {
                    serverLevel.method_8503().method_3734().method_44252(silentSource, "weather clear 0");
                }

            }
        }
    }

    /**
     * Runs once, when growth reaches its full lifetime: it restores weather, stops the loop, heals
     * both bound players, damages and stuns everything else nearby, then removes the orb.
     */
    private void explode() {
        restoreWeather();
        stopLoopSound();

        if (creatorUUID != null && method_37908() instanceof class_3218 serverLevel) {
            class_3222 creator = serverLevel.method_8503().method_3760().method_14602(creatorUUID);
            if (creator != null) {
                // Sets health to maximum, food to 20 and saturation to 5, then removes every
                // effect whose type is not beneficial.
                creator.method_6033(creator.method_6063());
                creator.method_7344().method_7580(20);
                creator.method_7344().method_7581(5.0f);

                Collection<class_1293> effects = creator.method_6026();
                // Effect types are first copied into a separate list, so removal does not change
                // the collection while it is being iterated.
                ArrayList<class_1291> toRemove = new ArrayList<>();
                for (class_1293 effect : effects) {
                    if (!effect.method_5579().method_5573()) {
                        toRemove.add(effect.method_5579());
                    }
                }
                for (class_1291 effect : toRemove) {
                    creator.method_6016(effect);
                }
            }
        }

        if (secondPlayerUUID != null && method_37908() instanceof class_3218 serverLevel) {
            class_3222 ally = serverLevel.method_8503().method_3760().method_14602(secondPlayerUUID);
            if (ally != null) {
                ally.method_6033(ally.method_6063());
                ally.method_7344().method_7580(20);
                ally.method_7344().method_7581(5.0f);

                Collection<class_1293> effects = ally.method_6026();
                ArrayList<class_1291> toRemove = new ArrayList<>();
                for (class_1293 effect : effects) {
                    if (!effect.method_5579().method_5573()) {
                        toRemove.add(effect.method_5579());
                    }
                }
                for (class_1291 effect : toRemove) {
                    ally.method_6016(effect);
                }
            }
        }

        // The explosion entity, block removal and ground fire are all server-only; the sound below
        // is played on both sides.
        if (!method_37908().method_8608()) {
            ExplosionEntity explosion = new ExplosionEntity(method_37908(), method_19538());
            method_37908().method_8649(explosion);
            // Unlike burnBlocks, this pass has no skip list beyond air and unbreakable blocks, and
            // it does not track positions.
            destroyBlocks(10.0f);
            igniteGround(16.0f);
            // Every living entity within 20 blocks, except the orb and the two bound players,
            // takes a flat 50 damage, with the invulnerability timer reset around the hit, and
            // then gets STUN for 60 ticks at amplifier 0.
            for (class_1309 entity : method_37908().method_18467(class_1309.class,
                    this.method_5829().method_1014(20.0))) {
                if (entity.method_5628() == this.method_5628()) continue;
                if (entity.method_5667().equals(creatorUUID)) continue;
                if (entity.method_5667().equals(secondPlayerUUID)) continue;
                float dist = (float) this.method_19538().method_1022(entity.method_19538());
                if (dist <= 20.0f) {
                    entity.field_6008 = 0;
                    entity.method_5643(method_48923().method_48831(), 50.0f);
                    entity.field_6008 = 0;
                    entity.method_6092(new class_1293(ModEffects.STUN, 60, 0, false, true, true));
                }
            }
        }

        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                ModSounds.SUPERNOVA_EXPLODE, class_3419.field_15247, 0.4F, 1.0F);

        // Both players are taken out of the hidden set and the change is synced to players within
        // 128 blocks before the entity is removed.
        if (method_37908() instanceof class_3218 serverLevel) {
            if (creatorUUID != null) {
                HiddenPlayersPacket.removeHidden(creatorUUID);
            }
            if (secondPlayerUUID != null) {
                HiddenPlayersPacket.removeHidden(secondPlayerUUID);
            }
            HiddenPlayersPacket.sync(serverLevel, method_23317(), method_23318(), method_23321(), 128.0);
        }

        this.method_31472();
    }

    /**
     * Removes every non-air block with non-negative hardness inside the sphere, using the same
     * fluid rule as burnBlocks.
     */
    private void destroyBlocks(float radius) {
        int intRadius = (int) Math.ceil(radius);
        class_2338 center = this.method_24515();
        for (int dx = -intRadius; dx <= intRadius; dx++) {
            for (int dy = -intRadius; dy <= intRadius; dy++) {
                for (int dz = -intRadius; dz <= intRadius; dz++) {
                    if (dx*dx + dy*dy + dz*dz > radius*radius) continue;
                    class_2338 pos = center.method_10069(dx, dy, dz);
                    class_2680 blockState = method_37908().method_8320(pos);
                    class_2248 block = blockState.method_26204();
                    if (block != class_2246.field_10124 && !(block.method_36555() < 0)) {
                        if (!blockState.method_26227().method_15769()) {
                            method_37908().method_8652(pos, class_2246.field_10124.method_9564(), 2);
                        } else {
                            method_37908().method_22352(pos, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * For each column inside the circle, about 30% are kept, since the column is skipped when the
     * random float is above 0.3.
     */
    private void igniteGround(float radius) {
        int intRadius = (int) Math.ceil(radius);
        class_2338 center = this.method_24515();
        for (int dx = -intRadius; dx <= intRadius; dx++) {
            for (int dz = -intRadius; dz <= intRadius; dz++) {
                if (dx*dx + dz*dz > radius*radius) continue;
                if (field_5974.method_43057() > 0.3f) continue;
                class_2338 pos = center.method_10069(dx, 0, dz);
                // Scans downward from 2 blocks above the orb's level to 2 below and places fire on
                // the first solid block that has air above it; the break limits each column to one
                // fire.
                for (int dy = 2; dy >= -2; dy--) {
                    class_2338 checkPos = pos.method_10069(0, dy, 0);
                    class_2338 abovePos = checkPos.method_10084();
                    class_2680 blockState = method_37908().method_8320(checkPos);
                    class_2680 aboveState = method_37908().method_8320(abovePos);
                    if (blockState.method_51367() &&
                            aboveState.method_26215()) {
                        method_37908().method_8652(abovePos, class_2246.field_10036.method_9564(), 2);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sends a stop packet for the loop sound to every player within a 1000-block box; it does
     * nothing on the client.
     */
    private void stopLoopSound() {
        if (method_37908().method_8608()) return;
        for (class_3222 player : method_37908().method_18467(class_3222.class,
                this.method_5829().method_1014(1000.0))) {
            player.field_13987.method_14364(new class_2770(
                    ModSounds.SUPERNOVA_LOOP.method_14833(), class_3419.field_15247));
        }
    }

    /**
     * Starts the 10-tick shrink. It is reached from forcePop, from a player hit that drops the
     * counter to zero, and from the tick when the creator is missing or dead.
     */
    public void pop(boolean ownerAlreadyDead) {
        // A repeat call while already dying returns here, so the owner-dead flag from the first
        // call is never overwritten.
        if (dying) return;
        this.killedByOwnerDeath = ownerAlreadyDead;
        restoreWeather();
        stopLoopSound();
        dying = true;
        deathTick = 0;
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                ModSounds.SUPERNOVA_POP, class_3419.field_15247, 0.4F, 1.0F);
        // Un-hiding happens at pop time, not when the shrink ends, so both players become visible
        // during the shrink.
        if (method_37908() instanceof class_3218 serverLevel) {
            if (creatorUUID != null) {
                HiddenPlayersPacket.removeHidden(creatorUUID);
            }
            if (secondPlayerUUID != null) {
                HiddenPlayersPacket.removeHidden(secondPlayerUUID);
            }
            HiddenPlayersPacket.sync(serverLevel, method_23317(), method_23318(), method_23321(), 128.0);
        }
    }

    /**
     * Only damage caused by a player counts, and each such hit removes exactly one from the
     * counter whatever the amount; other sources return false.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        boolean fromPlayer = source.method_5529() instanceof class_1657;
        if (fromPlayer) {
            // Example with maxHits 5: the fifth player hit leaves 0 and calls pop; later hits
            // drive the counter negative, but pop ignores them.
            int hits = this.field_6011.method_12789(HITS_LEFT) - 1;
            this.field_6011.method_12778(HITS_LEFT, hits);
            if (hits <= 0) pop();
            return true;
        }
        return false;
    }

    @Override
    public boolean method_5863() { return true; }

    @Override
    public boolean method_30948() { return true; }

    /**
     * These read the synced tracker values, so they return the same numbers on client and server.
     */
    public float getAnimScale() { return this.field_6011.method_12789(ANIM_SCALE); }
    public float getAnimRotation() { return this.field_6011.method_12789(ANIM_ROTATION); }
    public int getHitsLeft() { return this.field_6011.method_12789(HITS_LEFT); }
    public int getMaxHits() { return this.field_6011.method_12789(MAX_HITS); }

    /**
     * Only the two hit counters and tickCount are restored; the creator, second player and dying
     * state are not read back.
     */
    @Override
    protected void method_5749(class_2487 tag) {
        this.field_6011.method_12778(HITS_LEFT, tag.method_10550("HitsLeft"));
        this.field_6011.method_12778(MAX_HITS, tag.method_10550("MaxHits"));
        this.tickCount = tag.method_10550("TickCount");
    }

    @Override
    protected void method_5652(class_2487 tag) {
        tag.method_10569("HitsLeft", this.field_6011.method_12789(HITS_LEFT));
        tag.method_10569("MaxHits", this.field_6011.method_12789(MAX_HITS));
        tag.method_10569("TickCount", this.tickCount);
    }

    /**
     * Uses the standard entity spawn packet, so the client builds the entity from its type and
     * then receives tracked data separately.
     */
    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }

    /**
     * Draws a ring, an inner cloud and a haze each tick, all scaled by the synced scale; it does
     * nothing on the server or while dying.
     */
    private void spawnOortParticles() {
        if (!method_37908().method_8608()) return;
        if (dying) return;

        float scale = getAnimScale();
        double x = method_23317();
        double y = method_23318();
        double z = method_23321();

        float minRadius = 5.0f;
        float maxRadius = 8.0f;
        int ringParticles = 40;

        for (int i = 0; i < ringParticles; i++) {
            // Forty evenly spaced angles drift by 0.03 radians per tick, plus up to ±0.2 radians
            // of random jitter per particle.
            float angle = (float)(i * Math.PI * 2 / ringParticles) + tickCount * 0.03f;
            angle += (field_5974.method_43057() - 0.5f) * 0.4f;
            // Ring radius is random between 5 and 8 blocks before scaling, so at full scale 3 it
            // spans 15 to 24.
            float radiusOffset = minRadius + field_5974.method_43057() * (maxRadius - minRadius);
            float heightOffset = (field_5974.method_43057() - 0.5f) * 0.6f;

            float px = (float)Math.cos(angle) * radiusOffset * scale;
            float py = heightOffset * scale;
            float pz = (float)Math.sin(angle) * radiusOffset * scale;

            float r = 0.8f + field_5974.method_43057() * 0.2f;
            float g = 0.2f + field_5974.method_43057() * 0.6f;
            float b = field_5974.method_43057() * 0.2f;

            // One random draw picks the particle type: 40% the first kind, with r, g, b passed as
            // its last three arguments, 30% the second and 30% the third, both given a small
            // upward motion.
            float type = field_5974.method_43057();
            if (type < 0.4f) {
                method_37908().method_8406(class_2398.field_11226, x + px, y + py, z + pz, r, g, b);
            } else if (type < 0.7f) {
                method_37908().method_8406(class_2398.field_11240, x + px, y + py, z + pz,
                        0, 0.01, 0);
            } else {
                method_37908().method_8406(class_2398.field_17430, x + px, y + py, z + pz,
                        0, 0.01, 0);
            }
        }

        int sphereParticles = 25;
        for (int i = 0; i < sphereParticles; i++) {
            // Using acos(1 − 2u) for the polar angle spreads directions evenly over the sphere
            // instead of bunching them at the poles.
            float phi = (float) Math.acos(1.0 - 2.0 * field_5974.method_43057());
            float theta = (float)(field_5974.method_43057() * Math.PI * 2);
            // Distance is 1.5 to 5 blocks, so cp runs from 0.3 to 1; farther particles get a lower
            // second value and a higher third value.
            float dist = 1.5f + field_5974.method_43057() * 3.5f;

            float px = (float)(Math.sin(phi) * Math.cos(theta)) * dist * scale;
            float py = (float)Math.cos(phi) * dist * 0.6f * scale;
            float pz = (float)(Math.sin(phi) * Math.sin(theta)) * dist * scale;

            float cp = dist / 5.0f;
            if (cp > 1.0f) cp = 1.0f;
            method_37908().method_8406(class_2398.field_11226, x + px, y + py, z + pz,
                    1.0, 1.0f - cp * 0.9f, cp * 0.5f);
        }

        int hazeParticles = 15;
        for (int i = 0; i < hazeParticles; i++) {
            float angle = field_5974.method_43057() * (float)Math.PI * 2;
            float radius = minRadius + field_5974.method_43057() * (maxRadius - minRadius);
            float height = (field_5974.method_43057() - 0.5f) * 1.5f;

            float px = (float)Math.cos(angle) * radius * scale;
            float py = height * scale;
            float pz = (float)Math.sin(angle) * radius * scale;

            method_37908().method_8406(class_2398.field_17430, x + px, y + py, z + pz, 0, 0.005, 0);
        }
    }

    /**
     * Draws a spherical shell of radius 8 times scale with randomly placed points, plus 15 evenly
     * spaced points orbiting at 0.02 radians per tick.
     */
    private void spawnOortCloudParticles() {
        if (!method_37908().method_8608()) return;
        if (dying) return;

        float scale = getAnimScale();
        double x = method_23317();
        double y = method_23318();
        double z = method_23321();

        float sphereRadius = 8.0f;
        int particleCount = 20;

        for (int i = 0; i < particleCount; i++) {
            float phi = (float) Math.acos(1.0 - 2.0 * field_5974.method_43057());
            float theta = (float)(field_5974.method_43057() * Math.PI * 2);

            float px = sphereRadius * (float)(Math.sin(phi) * Math.cos(theta)) * scale;
            float py = sphereRadius * (float)Math.cos(phi) * scale;
            float pz = sphereRadius * (float)(Math.sin(phi) * Math.sin(theta)) * scale;

            // The two branch checks take separate random draws, so the three colours appear about
            // 50%, 25% and 25% of the time.
            if (field_5974.method_43057() < 0.5f) {
                method_37908().method_8406(class_2398.field_11226, x + px, y + py, z + pz,
                        0.3f, 0.4f, 0.8f);
            } else if (field_5974.method_43057() < 0.5f) {
                method_37908().method_8406(class_2398.field_11226, x + px, y + py, z + pz,
                        0.6f, 0.6f, 0.6f);
            } else {
                method_37908().method_8406(class_2398.field_11226, x + px, y + py, z + pz,
                        0.9f, 0.9f, 1.0f);
            }
        }

        float angle = tickCount * 0.02f;
        int orbitingCount = 15;
        for (int i = 0; i < orbitingCount; i++) {
            float orbitAngle = angle + (float)(i * Math.PI * 2 / orbitingCount);
            // asin of a uniform value in −1 to 1 gives a latitude between −π/2 and π/2 for each
            // orbiting point.
            float orbitHeight = (float)Math.asin((field_5974.method_43057() - 0.5f) * 2.0f);

            float px = sphereRadius * (float)Math.cos(orbitHeight) * (float)Math.cos(orbitAngle) * scale;
            float py = sphereRadius * (float)Math.sin(orbitHeight) * scale;
            float pz = sphereRadius * (float)Math.cos(orbitHeight) * (float)Math.sin(orbitAngle) * scale;

            method_37908().method_8406(class_2398.field_11226, x + px, y + py, z + pz,
                    0.5f, 0.55f, 0.7f);
        }
    }
}
