// Stand-in for CustomNPCs' EntityNPCInterface: the living entity every NPC is.
package noppes.npcs.entity;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

public class EntityNPCInterface extends class_1309 {

    public EntityNPCInterface(class_1937 world) {
        super(world);
        this.height = 1.95F;
    }

    /**
     * Called by the server when a player starts tracking the NPC.
     */
    public void method_5837(class_3222 player) {
    }
}
