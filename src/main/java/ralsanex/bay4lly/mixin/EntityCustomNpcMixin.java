/*
 * After the NPC base class's method_5837 finishes for a given player, this sends that player the
 * NPC's stored BBS form, so the player's client receives it without sending a request. Only
 * EntityCustomNpc instances are handled. Failures are logged at debug level and never reach the
 * entity code.
 */
package ralsanex.bay4lly.mixin;

import ralsanex.bay4lly.CnpcsBBSAddon;
import ralsanex.bay4lly.data.BBSFormModelData;
import ralsanex.bay4lly.network.BBSFormSyncPacket;

import net.minecraft.class_3222;

import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.entity.EntityNPCInterface;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntityNPCInterface.class, remap = false)
public abstract class EntityCustomNpcMixin {

    @Inject(method = "method_5837(Lnet/minecraft/class_3222;)V",
            at = @At("TAIL"), remap = false)
    private void cnpcsBbsAddon$onStartTracking(class_3222 player, CallbackInfo ci) {
        // The cast goes through Object because the mixin class is unrelated to EntityNPCInterface
        // at compile time; at runtime this is the target entity.
        EntityNPCInterface self = (EntityNPCInterface) (Object) this;
        // The hook sits on the shared base class, so other NPC subclasses return here untouched.
        if (!(self instanceof EntityCustomNpc npc))
            return;

        try {
            if (BBSFormModelData.hasBBSForm(npc.modelData)) {
                BBSFormSyncPacket.sendFormSyncToPlayer(player, npc);
                CnpcsBBSAddon.LOGGER.debug("Synced BBS form to player {} for NPC {}",
                        player.method_5477().getString(), npc.method_5628());
            }
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.debug("Failed to sync form on start tracking", e);
        }
    }
}
