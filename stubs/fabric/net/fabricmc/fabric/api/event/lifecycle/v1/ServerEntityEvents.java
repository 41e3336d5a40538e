// Stand-in for Fabric API's ServerEntityEvents: ENTITY_LOAD, fired when a server world loads an entity.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1297;
import net.minecraft.class_1937;

public final class ServerEntityEvents {

    public static final Event<Load> ENTITY_LOAD = new Event<>(listeners -> (entity, world) -> {
        for (Load listener : listeners) {
            listener.onLoad(entity, world);
        }
    });

    @FunctionalInterface
    public interface Load {

        void onLoad(class_1297 entity, class_1937 world);
    }
}
