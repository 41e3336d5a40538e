/*
 * Checks that an NPC already holding a form, when spawned into the server world, has that form
 * synced to the client copy that shares its method_5628 value, as seen in the copy's model name
 * and texture.
 */
package ralsanex.bay4lly.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ralsanex.bay4lly.TestMod;
import ralsanex.bay4lly.data.BBSFormModelData;
import ralsanex.bay4lly.example.IntegratedWorld;

import noppes.npcs.entity.EntityCustomNpc;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EntityEventHandlerTest {

    @BeforeAll
    static void start() {
        TestMod.start();
    }

    @Test
    void npcWithAFormThatLoadsIsSyncedToTheTrackingPlayers() {
        IntegratedWorld world = new IntegratedWorld();
        EntityCustomNpc npc = new EntityCustomNpc(world.serverWorld);
        BBSFormModelData.setBBSForm(npc.modelData, BBSFormModelData.createModelForm("knight", "assets:knight.png"));
        // The client copy is spawned before the server NPC, so the sync sent when the NPC is
        // spawned has a client entity to land on.
        EntityCustomNpc clientCopy = new EntityCustomNpc(world.clientWorld);
        clientCopy.method_5838(npc.method_5628());
        world.clientWorld.spawnEntity(clientCopy);

        world.serverWorld.spawnEntity(npc);

        assertEquals("knight", BBSFormModelData.getBBSModelName(clientCopy.modelData));
        assertEquals("assets:knight.png", clientCopy.modelData.extra.method_10558(BBSFormModelData.BBS_TEXTURE_KEY));
    }
}
