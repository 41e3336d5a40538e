/*
 * Tests the form packets: a client request for an NPC whose selector was not opened is ignored by
 * the server, the request payload codec round-trips every field including its bytes, and the sync
 * payload codec turns null bytes into an empty array.
 */
package ralsanex.bay4lly.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import ralsanex.bay4lly.TestMod;
import ralsanex.bay4lly.client.network.BBSFormClientNetwork;
import ralsanex.bay4lly.data.BBSFormModelData;
import ralsanex.bay4lly.example.IntegratedWorld;
import ralsanex.bay4lly.network.BBSFormSyncPacket.FormRequestPayload;
import ralsanex.bay4lly.network.BBSFormSyncPacket.FormSyncPayload;

import net.minecraft.class_2540;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BBSFormSyncPacketTest {

    @BeforeAll
    static void start() {
        TestMod.start();
    }

    @Test
    void requestForAnNpcWhoseFormGuiWasNotOpenedLeavesItsFormAlone() {
        IntegratedWorld world = new IntegratedWorld();

        // No tool use came first, so the server has no open selector for this NPC and leaves its
        // form unset.
        BBSFormClientNetwork.sendFormUpdateRequest(world.npc.method_5628(), "zombie", "", 1.0F);

        assertFalse(BBSFormModelData.hasBBSForm(world.npc.modelData));
    }

    @Test
    void requestRoundTripsWithItsBytes() {
        class_2540 buf = new class_2540();
        // Encodes into a fresh buffer and decodes from the same one, so reading follows the order
        // written.
        FormRequestPayload.CODEC.encode(buf, new FormRequestPayload(5, "zombie", "assets:zombie.png", 1.5F, new byte[] {1, 2, 3}));

        FormRequestPayload decoded = FormRequestPayload.CODEC.decode(buf);
        assertEquals(5, decoded.entityId());
        assertEquals("zombie", decoded.modelName());
        assertEquals("assets:zombie.png", decoded.texturePath());
        assertEquals(1.5F, decoded.scale());
        assertArrayEquals(new byte[] {1, 2, 3}, decoded.serialized());
    }

    @Test
    void syncRoundTripsWithoutBytes() {
        class_2540 buf = new class_2540();
        // Null bytes are accepted when encoding; they come back as a zero-length array, not null.
        FormSyncPayload.CODEC.encode(buf, new FormSyncPayload(9, "", "", 1.0F, null));

        FormSyncPayload decoded = FormSyncPayload.CODEC.decode(buf);
        assertEquals(9, decoded.entityId());
        assertEquals("", decoded.modelName());
        assertArrayEquals(new byte[0], decoded.serialized());
    }
}
