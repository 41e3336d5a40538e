/*
 * Adds a Fabric server entity-load listener that pushes an NPC's stored BBS form to the players
 * already tracking it. Only server worlds and Custom NPC entities for which hasBBSForm is true
 * trigger a send, and each tracking player gets one packet through
 * BBSFormSyncPacket.sendFormSyncToPlayer. Every call to register adds another listener.
 */
package ralsanex.bay4lly.events;

import ralsanex.bay4lly.CnpcsBBSAddon;
import ralsanex.bay4lly.data.BBSFormModelData;
import ralsanex.bay4lly.network.BBSFormSyncPacket;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import noppes.npcs.entity.EntityCustomNpc;

public class EntityEventHandler {

    public static void register() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (world instanceof class_3218 serverLevel) {
                if (entity instanceof EntityCustomNpc npc) {
                    if (BBSFormModelData.hasBBSForm(npc.modelData)) {
                        // Синхронизируем всем игрокам, которые отслеживают этого NPC
                        for (class_3222 player : PlayerLookup.tracking(npc)) {
                            BBSFormSyncPacket.sendFormSyncToPlayer(player, npc);
                        }
                    }
                }
            }
        });

        CnpcsBBSAddon.LOGGER.info("Registered entity event handlers");
    }

    /**
     * Unlike the load listener, this does not check hasBBSForm before sending; exceptions are
     * logged rather than passed on.
     */
    public static void onPlayerStartTrackingNpc(class_3222 player, EntityCustomNpc npc) {
        try {
            BBSFormSyncPacket.sendFormSyncToPlayer(player, npc);
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to sync form on player start tracking", e);
        }
    }
}
