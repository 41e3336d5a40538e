// Stand-in for CustomNPCs' EntityCustomNpc: an NPC with its model data.
package noppes.npcs.entity;

import net.minecraft.class_1937;

import noppes.npcs.ModelData;

public class EntityCustomNpc extends EntityNPCInterface {

    public ModelData modelData = new ModelData();

    public EntityCustomNpc(class_1937 world) {
        super(world);
    }
}
