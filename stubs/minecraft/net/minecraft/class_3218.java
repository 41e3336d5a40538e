// Stand-in for Minecraft's ServerWorld (class_3218): a server world, which tells Fabric's ENTITY_LOAD listeners of each entity it loads.
package net.minecraft;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {

    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public void spawnEntity(class_1297 entity) {
        super.spawnEntity(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }
}
