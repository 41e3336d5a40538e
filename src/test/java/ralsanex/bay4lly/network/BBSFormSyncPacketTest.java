package ralsanex.bay4lly.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ralsanex.bay4lly.network.BBSFormSyncPacket.FormRequestPayload;
import ralsanex.bay4lly.network.BBSFormSyncPacket.FormSyncPayload;

import net.minecraft.class_2540;

import org.junit.jupiter.api.Test;

class BBSFormSyncPacketTest {

    @Test
    void requestRoundTripsWithItsBytes() {
        class_2540 buf = new class_2540();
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
        FormSyncPayload.CODEC.encode(buf, new FormSyncPayload(9, "", "", 1.0F, null));

        FormSyncPayload decoded = FormSyncPayload.CODEC.decode(buf);
        assertEquals(9, decoded.entityId());
        assertEquals("", decoded.modelName());
        assertArrayEquals(new byte[0], decoded.serialized());
    }
}
