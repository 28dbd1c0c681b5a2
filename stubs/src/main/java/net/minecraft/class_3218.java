// Stand-in for Minecraft's ServerWorld: ticks time and entities and sends what happens to the players in it.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer method_8503() { return server; }
    public Iterable<class_1297> method_27909() { return entities; }

    @Override
    public List<class_3222> method_18456() { return method_18766(p -> true); }

    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        return entities.stream().filter(e -> e instanceof class_3222 && !e.method_31481())
                .map(e -> (class_3222) e).filter(predicate).toList();
    }

    public void method_29199(long timeOfDay) { this.timeOfDay = timeOfDay; }

    /**
     * Minecraft sends only to nearby players and returns how many got it; this stub sends nothing
     * and counts every player.
     */
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.merge(particle, count, Integer::sum);
        return method_18456().size();
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        super.method_8649(entity);
        double range = entity.getType().trackRangeChunks * 16;
        for (class_3222 p : method_18766(p -> p.method_5707(entity.method_19538()) < range * range)) {
            p.field_13987.method_14364(entity.method_18002());
        }
        return true;
    }

    /**
     * Ignores distance, volume, pitch and category, unlike Minecraft, which only reaches players
     * in range.
     */
    @Override
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        for (class_3222 p : method_18766(p -> p != except)) p.field_13987.method_14364(new class_2767(sound.method_14833()));
    }

    @Override
    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2960 sound = new class_2960("block." + method_8320(pos).method_26204().name + ".break");
        if (!super.method_22352(pos, drop)) return false;
        for (class_3222 p : method_18456()) p.field_13987.method_14364(new class_2767(sound));
        return true;
    }

    public void tick() {
        time++;
        timeOfDay++;
        tickEntities();
    }
}
