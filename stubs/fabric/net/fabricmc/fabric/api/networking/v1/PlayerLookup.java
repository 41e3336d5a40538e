// Stand-in for Fabric API's PlayerLookup: every player in an entity's world tracks it here.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

public final class PlayerLookup {

    public static Collection<class_3222> tracking(class_1297 entity) {
        List<class_3222> players = new ArrayList<>();
        // Every player in the world is listed, the entity itself included, unlike Fabric, which
        // lists only the players tracking it.
        for (class_1297 other : entity.method_37908().getEntities()) {
            if (other instanceof class_3222 player) {
                players.add(player);
            }
        }
        return players;
    }
}
