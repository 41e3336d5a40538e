// Stand-in for CustomNPCs' RenderCustomNpc: the NPC's default rendering, which has no graphics device to draw on here.
package noppes.npcs.client.renderer;

import net.minecraft.class_4587;
import net.minecraft.class_4597;

import noppes.npcs.entity.EntityCustomNpc;

public class RenderCustomNpc {

    public void render(EntityCustomNpc npc, float entityYaw, float partialTicks, class_4587 matrixStack,
                       class_4597 buffer, int packedLight) {
    }
}
