// Stand-in for Minecraft's MinecraftClient: the local player and world, input handling, sounds and the frame.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import org.joml.Matrix4f;

public class class_310 implements class_2602 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_312 mouse = new class_312();
    public final class_1140 soundSystem = new class_1140();
    public final class_761 worldRenderer = new class_761();
    public final class_1007 playerRenderer = new class_1007(new class_5617.class_5618());
    public final Map<class_1299<?>, class_897<?>> renderers = new LinkedHashMap<>();
    public final List<class_2960> mutedSounds = new ArrayList<>();
    public boolean attackKey, useKey, pickKey;
    public int attacks, itemUses, picks, nameTags;

    public class_310() {
        instance = this;
        renderers.put(class_1299.field_6097, playerRenderer);
        EntityRendererRegistry.FACTORIES.forEach((type, factory) -> renderers.put(type, factory.create(new class_5617.class_5618())));
    }

    public static class_310 method_1551() { return instance; }

    public void joinWorld(int id, UUID uuid, class_243 pos) {
        field_1687 = new class_638(this);
        field_1724 = new class_746(field_1687);
        field_1724.setId(id);
        field_1724.setUuid(uuid);
        field_1724.method_33574(pos);
        field_1687.method_8649(field_1724);
    }

    /**
     * Only counts and always returns true, whereas Minecraft's attack checks cooldown and
     * crosshair target and can return false.
     */
    public boolean method_1536() {
        attacks++;
        return true;
    }

    /**
     * Counts only; nothing is used or picked.
     */
    public void method_1583() { itemUses++; }
    public void method_1511() { picks++; }

    /**
     * Runs each action at most once per call from boolean flags, then clears them, where Minecraft
     * loops over key presses.
     */
    public void method_1508() {
        if (attackKey) method_1536();
        if (useKey) method_1583();
        if (pickKey) method_1511();
        attackKey = useKey = pickKey = false;
    }

    /**
     * Runs the task at once on the calling thread, where Minecraft queues it for the client thread
     * when called from elsewhere.
     */
    public void execute(Runnable task) { task.run(); }

    public void tick() {
        method_1508();
        if (field_1687 != null) field_1687.tickEntities();
    }

    @SuppressWarnings("unchecked")
    public void render(float tickDelta) {
        class_289.method_1348().draws.clear();
        playerRenderer.drawn.clear();
        nameTags = 0;
        class_4587 matrices = new class_4587();
        class_4184 camera = new class_4184(field_1724.method_19538());
        worldRenderer.skyDrawn = false;
        worldRenderer.method_3257(matrices, new Matrix4f(), tickDelta, camera, false, () -> { });
        for (class_1297 e : field_1687.method_18112()) {
            class_897<class_1297> renderer = (class_897<class_1297>) renderers.get(e.getType());
            if (e == field_1724 || renderer == null) continue;
            renderer.method_3936(e, e.yaw, tickDelta, matrices, null, 0xF000F0);
            if (renderer.method_3921(e)) nameTags++;
        }
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(new WorldRenderContext(matrices, tickDelta, camera));
    }

    public void playSound(class_2960 id) {
        int before = soundSystem.playing.size();
        soundSystem.method_4854(() -> id);
        if (soundSystem.playing.size() == before) mutedSounds.add(id);
    }

    @Override
    public void onEntitySpawn(class_2604 packet) {
        if (packet.uuid.equals(field_1724.method_5667())) return;
        class_1297 entity = packet.type.create(field_1687);
        entity.setId(packet.id);
        entity.setUuid(packet.uuid);
        entity.method_33574(packet.pos);
        field_1687.method_8649(entity);
    }

    @Override
    public void onWorldTimeUpdate(class_2761 packet) {
        field_1687.time = packet.time;
        field_1687.timeOfDay = packet.timeOfDay;
    }

    @Override
    public void onStopSound(class_2770 packet) { soundSystem.playing.remove(packet.sound); }

    @Override
    public void onPlaySound(class_2767 packet) { playSound(packet.sound); }

    @Override
    public void onCustomPayload(class_2658 packet) {
        ClientPlayNetworking.RECEIVERS.get(packet.channel).receive(this, this, packet.buf, null);
    }
}
