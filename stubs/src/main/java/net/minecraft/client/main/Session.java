// The example's host part: an integrated server with one client, driven line by line, printing what followed each line.
package net.minecraft.client.main;

import com.miterix.PhoenixMod;
import com.miterix.entity.ExplosionEntity;
import com.miterix.entity.SupernovaEntity;
import com.miterix.client.HiddenPlayersClient;
import com.miterix.network.HiddenPlayersPacket;
import java.io.BufferedReader;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.HashSet;
import java.util.Set;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class Session {
    private final class_310 client = new class_310();
    private MinecraftServer server = new MinecraftServer(client);
    private class_3218 world = server.getOverworld();
    private final Map<UUID, String> known = new HashMap<>();
    private final Map<class_1291, String> effectNames = Map.of(class_1294.field_5905, "invisibility",
            class_1294.field_5907, "resistance", class_1294.field_5918, "fire_resistance",
            class_7923.field_41174.get(new class_2960("phoenix", "stun")), "stun");

    public static void play(BufferedReader in) throws Exception {
        Session session = new Session();
        System.out.println("registered: entity types " + registered(class_7923.field_41177, "supernova", "explosion")
                + ", sounds " + registered(class_7923.field_41172, "supernova_loop", "supernova_explode", "supernova_pop")
                + ", effects " + registered(class_7923.field_41174, "stun")
                + "; client renderers " + session.client.renderers.values().stream().map(r -> r.getClass().getSimpleName()).toList()
                + ", receivers " + ClientPlayNetworking.RECEIVERS.keySet());
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            Map<class_2338, class_2680> before = new HashMap<>(session.world.blocks);
            System.out.println(session.run(line.trim().split("\\s+")));
            session.report(before);
        }
    }

    private class_3222 player(String name) {
        return server.method_3760().players.stream().filter(p -> p.name.equals(name)).findFirst().orElseThrow();
    }

    private String run(String[] w) {
        switch (w[0]) {
            case "join" -> {
                class_243 pos = w.length >= 5 ? new class_243(num(w[w.length - 3]), num(w[w.length - 2]), num(w[w.length - 1])) : new class_243(0.5, 64, 0.5);
                class_3222 p = server.join(w[1], w.length > 2 && w[2].equals("op"), pos);
                known.put(p.method_5667(), w[1]);
                p.mainHand = new class_1799(new class_1792(), 16);
                return "  joined " + w[1];
            }
            case "cmd" -> { return "  returned " + server.runCommand(player(w[1]), String.join(" ", List.of(w).subList(2, w.length))); }
            case "tick" -> {
                for (int i = 0; i < Integer.parseInt(w[1]); i++) {
                    server.tick();
                    client.tick();
                }
                return "  " + w[1] + " ticks";
            }
            case "hit" -> {
                class_3222 p = player(w[1]);
                class_1297 target = world.method_8390(class_1297.class, p.method_5829().method_1014(64), e -> e instanceof SupernovaEntity || e instanceof class_1308).stream()
                        .min(Comparator.comparingDouble(e -> e.method_5707(p.method_19538()))).orElseThrow();
                int times = w.length > 2 ? Integer.parseInt(w[2]) : 1;
                for (int i = 0; i < times; i++) p.method_7324(target);
                return "  " + w[1] + " hit #" + target.method_5628() + " " + times + " times";
            }
            case "die" -> { player(w[1]).method_5768(); return "  " + w[1] + " died"; }
            case "effect" -> {
                class_1309 target = w[1].equals("mob") ? (class_1308) world.entities.stream().filter(e -> e instanceof class_1308).findFirst().orElseThrow() : player(w[1]);
                target.method_6092(new class_1293(class_7923.field_41174.get(PhoenixMod.id("stun")), Integer.parseInt(w[2]), 0, false, true, true));
                return "  " + w[1] + " stunned for " + w[2] + " ticks";
            }
            case "restart" -> {
                client.field_1724 = null;
                client.field_1687 = null;
                server = new MinecraftServer(client);
                world = server.getOverworld();
                return "  the server went down without stopping and started again; everyone must rejoin";
            }
            case "respawn" -> { server.respawn(player(w[1])); return "  " + w[1] + " respawned"; }
            case "leave" -> { server.disconnect(player(w[1])); return "  " + w[1] + " left"; }
            case "fill" -> {
                class_2248 block = blockNamed(w[7]);
                for (int x = (int) num(w[1]); x <= num(w[4]); x++)
                    for (int y = (int) num(w[2]); y <= num(w[5]); y++)
                        for (int z = (int) num(w[3]); z <= num(w[6]); z++)
                            world.method_8652(new class_2338(x, y, z), block.method_9564(), 3);
                return "  filled with " + w[7];
            }
            case "mob" -> {
                class_1308 mob = class_1299.field_6051.create(world);
                mob.method_33574(new class_243(num(w[1]), num(w[2]), num(w[3])));
                world.method_8649(mob);
                return "  mob #" + mob.method_5628() + " at " + mob.method_19538();
            }
            case "use" -> { return "  use failed: " + new class_1792().method_7836(world, player(w[1]), class_1268.field_5808).failed; }
            case "drop" -> { return "  dropped: " + player(w[1]).method_37413(false) + ", left in hand " + player(w[1]).mainHand.count; }
            case "gamemode" -> { return "  changed: " + player(w[1]).method_7336(w[2].equals("creative") ? class_1934.field_9220 : class_1934.field_9215); }
            case "click" -> {
                boolean done = w[1].equals("attack") ? client.method_1536() : w[1].equals("use") ? run(client::method_1583) : run(client::method_1511);
                return "  clicked " + w[1] + ": attacks " + client.attacks + ", uses " + client.itemUses + ", picks " + client.picks;
            }
            case "key" -> {
                class_743 keys = (class_743) client.field_1724.field_3913;
                keys.forwardKey = w[1].equals("forward");
                keys.leftKey = w[1].equals("left");
                keys.jumpKey = w[1].equals("jump");
                client.attackKey = w[1].equals("attack");
                return "  holding " + w[1];
            }
            case "scroll" -> { client.mouse.method_1598(0, 0, num(w[1])); return "  scrolled " + client.mouse.scrolled; }
            case "turn" -> { client.field_1724.method_5872(num(w[1]), num(w[2])); return "  yaw " + client.field_1724.yaw + " pitch " + client.field_1724.pitch; }
            case "save" -> {
                StringBuilder out = new StringBuilder("  saved and loaded:");
                for (class_1297 e : world.entities) {
                    if (!(e instanceof SupernovaEntity || e instanceof ExplosionEntity)) continue;
                    class_1297 loaded = e.getType().create(world);
                    loaded.readNbt(e.writeNbt(new class_2487()));
                    out.append(loaded instanceof SupernovaEntity s ? " supernova hits " + s.getHitsLeft() + "/" + s.getMaxHits() : " explosion")
                            .append(" tick ").append(loaded.writeNbt(new class_2487()).method_10550("TickCount"));
                }
                return out.toString();
            }
            case "frame" -> {
                client.render(0.5f);
                return "  sky drawn " + client.worldRenderer.skyDrawn + ", players drawn " + names(new HashSet<>(client.playerRenderer.drawn))
                        + ", name tags " + client.nameTags + ", vertices per draw " + class_289.method_1348().draws;
            }
            case "stop" -> { server.stop(); return "  server stopped"; }
            default -> { return "  unknown line"; }
        }
    }

    private void report(Map<class_2338, class_2680> before) {
        for (class_3222 p : server.method_3760().players) {
            System.out.printf("  %s %s hp %.1f food %d %s%s%n", p.name, p.method_19538(), p.getHealth(), p.method_7344().foodLevel,
                    p.method_6026().stream().map(e -> effectNames.get(e.method_5579()) + " " + e.getDuration()).sorted().toList(),
                    p.method_29504() ? " dead" : "");
        }
        System.out.println("  hidden: server " + names(HiddenPlayersPacket.HIDDEN_PLAYERS) + ", client " + names(HiddenPlayersClient.HIDDEN));
        System.out.printf("  time %d (client %d), weather %s%n", world.method_8532(), client.field_1687 == null ? 0 : client.field_1687.method_8532(),
                world.method_8546() ? "thunder" : world.method_8419() ? "rain" : "clear");
        for (class_1297 e : world.entities) {
            if (e instanceof SupernovaEntity s) System.out.printf("  supernova #%d hits %d/%d scale %.2f%s%n", s.method_5628(), s.getHitsLeft(), s.getMaxHits(), s.getAnimScale(), s.isDying() ? " dying" : "");
            else if (e instanceof class_1309 l && !(e instanceof class_3222)) System.out.printf("  mob #%d %s moving %s hp %.1f %s%n", l.method_5628(),
                    l.method_19538(), l.method_18798(), l.getHealth(), l.method_6026().stream().map(f -> effectNames.get(f.method_5579()) + " " + f.getDuration()).toList());
            else if (!(e instanceof class_3222)) System.out.println("  " + e.getClass().getSimpleName() + " #" + e.method_5628());
        }
        Set<class_2338> places = new HashSet<>(before.keySet());
        places.addAll(world.blocks.keySet());
        long changed = places.stream().filter(k -> before.get(k) != world.blocks.get(k)).count();
        System.out.println("  blocks " + world.blocks.size() + " (fire " + world.blocks.values().stream().filter(b -> b.method_26204() == class_2246.field_10036).count() + "), changed " + changed);
        if (!world.particles.isEmpty() || client.field_1687 != null && !client.field_1687.particles.isEmpty()) {
            System.out.println("  particles: server " + world.particles + ", client " + (client.field_1687 == null ? "{}" : client.field_1687.particles));
        }
        world.particles.clear();
        if (client.field_1687 != null) client.field_1687.particles.clear();
        System.out.println("  sounds playing " + client.soundSystem.playing.stream().distinct().toList() + ", muted " + client.mutedSounds.size());
        client.mutedSounds.clear();
        if (client.field_1724 != null) {
            class_746 me = client.field_1724;
            System.out.printf("  client: input forward %.1f sideways %.1f, moving %s, at %s, stunned %s%n", me.field_3913.field_3905,
                    me.field_3913.field_3907, me.method_22120(), me.method_19538(), com.miterix.client.StunClient.isStunned());
        }
    }

    private List<String> names(Set<UUID> uuids) {
        return uuids.stream().map(u -> known.getOrDefault(u, u.toString())).sorted().toList();
    }

    private static double num(String s) { return Double.parseDouble(s); }

    private static List<String> registered(class_2378<?> registry, String... names) {
        return List.of(names).stream().filter(n -> registry.get(PhoenixMod.id(n)) != null).toList();
    }

    private static boolean run(Runnable action) {
        action.run();
        return true;
    }

    private static class_2248 blockNamed(String name) {
        return switch (name) {
            case "obsidian" -> class_2246.field_10540;
            case "bedrock" -> class_2246.field_9987;
            case "water" -> class_2246.field_10382;
            default -> class_2246.field_10340;
        };
    }
}
