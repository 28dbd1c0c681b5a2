// Stand-in for Fabric API's ServerPlayerEvents.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {
    /**
     * Only AFTER_RESPAWN exists here; Fabric API also has COPY_FROM and other server player
     * events.
     */
    public static final Event<AfterRespawn> AFTER_RESPAWN = new Event<>(ls -> (o, n, alive) -> ls.forEach(l -> l.afterRespawn(o, n, alive)));

    public interface AfterRespawn {
        void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }
}
