/*
 * Defines the three custom payloads for editing and distributing an NPC's BBS form, together with
 * their server-side handling. A client sends a FormRequestPayload. The server accepts it only for
 * the entity recorded in OPEN_GUI_NPCS for that player, applies it to the NPC's model data on the
 * server thread, then broadcasts a FormSyncPayload to every player tracking the NPC.
 * sendFormSyncToPlayer builds the same sync payload for a single player. OpenFormGuiPayload
 * carries only an NPC id to the client.
 */
package ralsanex.bay4lly.network;

import ralsanex.bay4lly.CnpcsBBSAddon;
import ralsanex.bay4lly.data.BBSFormModelData;
import ralsanex.bay4lly.items.ItemBBSFormTool;

import java.util.Map;
import java.util.WeakHashMap;

import mchorse.bbs_mod.BBSMod;
import mchorse.bbs_mod.data.DataStorageUtils;
import mchorse.bbs_mod.data.types.BaseType;
import mchorse.bbs_mod.forms.FormUtils;
import mchorse.bbs_mod.forms.forms.Form;
import mchorse.bbs_mod.forms.forms.ModelForm;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2540;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import noppes.npcs.entity.EntityCustomNpc;

public class BBSFormSyncPacket {

    /** The NPC whose form GUI the server last opened for each player; only its form may be requested. */
    public static final Map<class_3222, Integer> OPEN_GUI_NPCS = new WeakHashMap<>();

    /**
     * Fabric needs each payload type and codec registered before receivers or sends use it. The
     * request travels client to server, and the other two travel server to client.
     */
    public static void registerPayloadTypes() {
        PayloadTypeRegistry.playC2S().register(
                FormRequestPayload.TYPE,
                FormRequestPayload.CODEC
        );

        PayloadTypeRegistry.playS2C().register(
                FormSyncPayload.TYPE,
                FormSyncPayload.CODEC
        );

        PayloadTypeRegistry.playS2C().register(
                OpenFormGuiPayload.TYPE,
                OpenFormGuiPayload.CODEC
        );
    }

    public static void registerServerReceivers() {
        ServerPlayNetworking.registerGlobalReceiver(
                FormRequestPayload.TYPE,
                (payload, context) -> {
                    byte[] serialized = payload.serialized();
                    // If serialized is not provided or empty, pass null so downstream can treat it as absent
                    final byte[] finalSerialized = (serialized != null && serialized.length > 0) ? serialized : null;
                    // The packet arrives off the main thread, so the handling is queued with
                    // server.execute and the world and NPC data are only touched on the server
                    // thread.
                    context.server().execute(() -> handleFormUpdateRequest(
                            context.player(),
                            payload.entityId(),
                            payload.modelName(),
                            payload.texturePath(),
                            payload.scale(),
                            finalSerialized
                    ));
                }
        );
    }

    private static void handleFormUpdateRequest(class_3222 player, int entityId,
                                                String modelName, String texturePath, float scale, byte[] serializedForm) {
        // When the player has no entry, get returns null and equals is false, so the request is
        // rejected. For example, a GUI opened for NPC 42 followed by a request for 43 is also
        // rejected. Comparing boxed values with equals avoids unboxing a null.
        if (!Integer.valueOf(entityId).equals(OPEN_GUI_NPCS.get(player))) {
            CnpcsBBSAddon.LOGGER.warn("Form update request for entity {} whose form GUI was not opened for {}",
                    entityId, player.method_5477().getString());
            return;
        }
        // The lookup uses the requesting player's current world, so an entity in another world
        // yields null.
        class_1297 entity = player.method_37908().method_8469(entityId);
        if (entity == null) {
            CnpcsBBSAddon.LOGGER.warn("Form update request for non-existent entity: " + entityId);
            return;
        }

        try {
            // Any other entity type is ignored silently, and no broadcast happens.
            if (entity instanceof EntityCustomNpc npc) {
                // There are three paths: full serialized form bytes, then model and texture names
                // only, then clearing when the model name is empty.
                if (serializedForm != null && serializedForm.length > 0) {
                    try {
                        BaseType bt = DataStorageUtils.readFromBytes(serializedForm);
                        // If readFromBytes returns null, nothing is stored, but the broadcast
                        // below still runs with the request's names.
                        if (bt != null) {
                            Form form = FormUtils.fromData(bt);
                            if (form != null) {
                                BBSFormModelData.setBBSForm(npc.modelData, form);
                            } else {
                                // fallback to creating minimal ModelForm from modelName/texturePath
                                ModelForm mf = BBSFormModelData.createModelForm(modelName, texturePath);
                                BBSFormModelData.setBBSForm(npc.modelData, mf);
                            }
                        }
                    } catch (Exception ex) {
                        CnpcsBBSAddon.LOGGER.warn("Failed to deserialize full form, falling back", ex);
                        // fallback to minimal model
                        ModelForm mf = BBSFormModelData.createModelForm(modelName, texturePath);
                        BBSFormModelData.setBBSForm(npc.modelData, mf);
                    }
                } else {
                    // A name-only request builds a minimal ModelForm. A null or empty model name
                    // removes the form instead.
                    if (modelName != null && !modelName.isEmpty()) {
                        ModelForm modelForm = BBSFormModelData.createModelForm(modelName, texturePath);
                        BBSFormModelData.setBBSForm(npc.modelData, modelForm);
                    } else {
                        BBSFormModelData.clearBBSForm(npc.modelData);
                    }
                }

                // The broadcast re-serializes whatever the model data now holds rather than
                // echoing the client's bytes. It sends the names exactly as the request gave them.
                broadcastFormUpdate(npc, modelName, texturePath);
            }
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to process form update request", e);
        }
    }

    /** Broadcast form update to all tracking players, serialize full form when possible */
    public static void broadcastFormUpdate(EntityCustomNpc npc, String modelName, String texturePath) {
        // This only runs in a server world; on a client-side entity it returns without sending
        // anything.
        if (!(npc.method_37908() instanceof class_3218)) return;

        try {
            // If serialization fails, serialized stays null, the catch logs it, and the payload
            // still goes out with names and an empty byte array.
            byte[] serialized = null;
            try {
                if (BBSFormModelData.hasBBSForm(npc.modelData)) {
                    Form f = BBSFormModelData.getBBSForm(npc.modelData);
                    if (f != null) {
                        // Use Forms abstraction for saving
                        BaseType dt = BBSMod.getForms().toData(f);
                        if (dt != null) serialized = DataStorageUtils.writeToBytes(dt);
                    }
                }
            } catch (Exception e) {
                CnpcsBBSAddon.LOGGER.warn("Failed to serialize form for sync, sending names only", e);
            }

            FormSyncPayload payload = new FormSyncPayload(
                    npc.method_5628(),
                    modelName != null ? modelName : "",
                    texturePath != null ? texturePath : "",
                    1.0f,
                    serialized != null ? serialized : new byte[0]
            );

            // Only players currently tracking the NPC receive it. The requesting player gets the
            // update only if they are among them.
            for (class_3222 player : PlayerLookup.tracking(npc)) {
                ServerPlayNetworking.send(player, payload);
            }

            // PlayerLookup.tracking is queried a second time just for the logged count.
            CnpcsBBSAddon.LOGGER.debug("Broadcasted form update for NPC {} to {} players",
                    npc.method_5628(), PlayerLookup.tracking(npc).size());
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to broadcast form update", e);
        }
    }

    /** Send form sync to a specific player. */
    public static void sendFormSyncToPlayer(class_3222 player, EntityCustomNpc npc) {
        // NPCs without a form send nothing at all, not even an empty sync.
        if (!BBSFormModelData.hasBBSForm(npc.modelData)) return;

        try {
            String modelName = BBSFormModelData.getBBSModelName(npc.modelData);
            // The model name comes from the helper, while the texture path is read directly from
            // the extra compound under BBS_TEXTURE_KEY.
            String texturePath = npc.modelData.extra.method_10558(BBSFormModelData.BBS_TEXTURE_KEY);

            byte[] serialized = null;
            try {
                // Same serialization fallback as the broadcast: on failure the payload carries
                // names only.
                Form f = BBSFormModelData.getBBSForm(npc.modelData);
                if (f != null) {
                    BaseType dt = BBSMod.getForms().toData(f);
                    if (dt != null) serialized = DataStorageUtils.writeToBytes(dt);
                }
            } catch (Exception e) {
                CnpcsBBSAddon.LOGGER.warn("Failed to serialize form for sync, sending names only", e);
            }

            FormSyncPayload payload = new FormSyncPayload(
                    npc.method_5628(),
                    modelName != null ? modelName : "",
                    texturePath != null ? texturePath : "",
                    1.0f,
                    serialized != null ? serialized : new byte[0]
            );

            ServerPlayNetworking.send(player, payload);
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to send form sync to player", e);
        }
    }

    /**
     * This is the client-to-server edit request. Its wire layout is an int id, two strings, a
     * float, a boolean flag, and then, only when the flag is true, an int length followed by the
     * bytes.
     */
    public record FormRequestPayload(
            int entityId,
            String modelName,
            String texturePath,
            float scale,
            byte[] serialized
    ) implements class_8710 {
        public static final class_8710.class_9154<FormRequestPayload> TYPE =
                new class_8710.class_9154<>(CnpcsBBSAddon.FORM_REQUEST_CHANNEL);

        public static final class_9139<class_2540, FormRequestPayload> CODEC = class_9139.method_56437(
                FormRequestPayload::encode,
                FormRequestPayload::decode
        );

        /**
         * Fields must be read in exactly the order encode writes them; any mismatch shifts every
         * later field.
         */
        private static FormRequestPayload decode(class_2540 buf) {
            int entityId = buf.readInt();
            String modelName = buf.method_19772();
            String texturePath = buf.method_19772();
            float scale = buf.readFloat();
            boolean has = buf.readBoolean();
            // When the flag is false, the decoded array has zero length rather than being null,
            // which the receiver then turns into null.
            byte[] data = new byte[0];
            if (has) {
                int len = buf.readInt();
                data = buf.method_10803(len);
            }
            return new FormRequestPayload(entityId, modelName, texturePath, scale, data);
        }

        private static void encode(class_2540 buf, FormRequestPayload payload) {
            buf.method_53002(payload.entityId);
            // A null string is written as empty, so after a round trip the receiver sees "" and
            // never null.
            buf.method_10814(payload.modelName != null ? payload.modelName : "");
            buf.method_10814(payload.texturePath != null ? payload.texturePath : "");
            buf.method_52941(payload.scale);
            // A null or zero-length array writes only a false flag. For example, new byte[0]
            // encodes as false and decodes back to new byte[0].
            if (payload.serialized != null && payload.serialized.length > 0) {
                buf.method_52964(true);
                buf.method_53002(payload.serialized.length);
                buf.method_10813(payload.serialized);
            } else {
                buf.method_52964(false);
            }
        }

        @Override
        public class_8710.class_9154<FormRequestPayload> method_56479() {
            return TYPE;
        }
    }

    /**
     * This is the server-to-client sync. It uses the same wire layout as FormRequestPayload on its
     * own channel, so the two encode and decode pairs must stay identical in field order.
     */
    public record FormSyncPayload(
            int entityId,
            String modelName,
            String texturePath,
            float scale,
            byte[] serialized
    ) implements class_8710 {
        public static final class_8710.class_9154<FormSyncPayload> TYPE =
                new class_8710.class_9154<>(CnpcsBBSAddon.FORM_SYNC_CHANNEL);

        public static final class_9139<class_2540, FormSyncPayload> CODEC = class_9139.method_56437(
                FormSyncPayload::encode,
                FormSyncPayload::decode
        );

        private static FormSyncPayload decode(class_2540 buf) {
            int entityId = buf.readInt();
            String modelName = buf.method_19772();
            // The strings decode as "" when the server had null names, because encode substitutes
            // empty strings.
            String texturePath = buf.method_19772();
            float scale = buf.readFloat();
            boolean has = buf.readBoolean();
            byte[] data = new byte[0];
            if (has) {
                int len = buf.readInt();
                data = buf.method_10803(len);
            }
            return new FormSyncPayload(entityId, modelName, texturePath, scale, data);
        }

        private static void encode(class_2540 buf, FormSyncPayload payload) {
            buf.method_53002(payload.entityId);
            buf.method_10814(payload.modelName != null ? payload.modelName : "");
            buf.method_10814(payload.texturePath != null ? payload.texturePath : "");
            buf.method_52941(payload.scale);
            // An empty or null serialized form sends only the false flag, leaving the client with
            // names to rebuild from.
            if (payload.serialized != null && payload.serialized.length > 0) {
                buf.method_52964(true);
                buf.method_53002(payload.serialized.length);
                buf.method_10813(payload.serialized);
            } else {
                buf.method_52964(false);
            }
        }

        @Override
        public class_8710.class_9154<FormSyncPayload> method_56479() {
            return TYPE;
        }
    }

    /**
     * This tells the client which NPC's form GUI to open. It carries a single int id on the
     * channel defined by ItemBBSFormTool.
     */
    public record OpenFormGuiPayload(int npcId) implements class_8710 {
        public static final class_8710.class_9154<OpenFormGuiPayload> TYPE =
                new class_8710.class_9154<>(ItemBBSFormTool.OPEN_FORM_GUI_CHANNEL);

        public static final class_9139<class_2540, OpenFormGuiPayload> CODEC = class_9139.method_56437(
                OpenFormGuiPayload::encode,
                OpenFormGuiPayload::decode
        );

        /**
         * This reads the single int that encode writes, with no flag or length.
         */
        private static OpenFormGuiPayload decode(class_2540 buf) {
            return new OpenFormGuiPayload(buf.readInt());
        }

        private static void encode(class_2540 buf, OpenFormGuiPayload payload) {
            buf.method_53002(payload.npcId);
        }

        @Override
        public class_8710.class_9154<OpenFormGuiPayload> method_56479() {
            return TYPE;
        }
    }
}
