// Stand-in for CustomNPCs' ModelData: the NPC's model, with its extra tag, edit time and animation codes.
package noppes.npcs;

import net.minecraft.class_2487;

public class ModelData {

    public class_2487 extra = new class_2487();
    public long lastEdited;
    public int moveAnimation;
    public int animation;
}
