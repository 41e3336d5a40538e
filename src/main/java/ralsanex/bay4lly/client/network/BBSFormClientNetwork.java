/*
 * Carries BBS form changes between client and server for CustomNPCs. The sync receiver defers its
 * work to the client thread. There it invalidates the shared form cache entry and looks up the NPC
 * by entity id in the loaded world. It rebuilds the NPC's form from serialized bytes when present,
 * otherwise from model name and texture, or clears it when the name is empty, and then drops the
 * renderer cache. A second receiver opens the form selector when the server requests it. Outgoing
 * requests turn null strings into empty ones and null form bytes into an empty array, so every
 * request field is non-null.
 */
package ralsanex.bay4lly.client.network;

import ralsanex.bay4lly.CnpcsBBSAddon;
import ralsanex.bay4lly.CnpcsBBSAddonClient;
import ralsanex.bay4lly.client.BBSFormToolHandler;
import ralsanex.bay4lly.client.render.BBSFormNpcRenderer;
import ralsanex.bay4lly.data.BBSFormModelData;
import ralsanex.bay4lly.network.BBSFormSyncPacket;

import mchorse.bbs_mod.data.DataStorageUtils;
import mchorse.bbs_mod.data.types.BaseType;
import mchorse.bbs_mod.forms.FormUtils;
import mchorse.bbs_mod.forms.forms.Form;
import mchorse.bbs_mod.forms.forms.ModelForm;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_310;

import noppes.npcs.entity.EntityCustomNpc;

/**
 * Client-side network handler for BBS form synchronization and GUI
 */
@Environment(EnvType.CLIENT)
public class BBSFormClientNetwork {
    
    /**
     * Register client-side packet handlers
     */
    public static void registerClientReceivers() {
        // Form sync - update client-side form data
        ClientPlayNetworking.registerGlobalReceiver(BBSFormSyncPacket.FormSyncPayload.TYPE, (payload, context) -> {
            // Payload fields are read in the network callback; everything that touches the world
            // or caches runs later inside execute on the client thread.
            int entityId = payload.entityId();
            String modelName = payload.modelName();
            String texturePath = payload.texturePath();
            byte[] serialized = payload.serialized();

            // Execute on main thread
            context.client().execute(() -> {
                // Invalidate any cached entry so the renderer will rebuild from the updated NPC
                CnpcsBBSAddonClient.getFormCache().invalidate(entityId);
                
                class_310 mc = class_310.method_1551();
                // With no world loaded the sync is dropped, and an id that does not resolve to a
                // CustomNPC is ignored after the cache invalidation.
                if (mc.field_1687 != null) {
                    class_1297 entity = mc.field_1687.method_8469(entityId);
                    if (entity instanceof EntityCustomNpc npc) {
                        try {
                            // If we have a serialized full form, try to deserialize it
                            if (serialized != null && serialized.length > 0) {
                                try {
                                    // Decoding goes bytes to BaseType to Form. A null BaseType
                                    // leaves the form unchanged. A null Form or any exception
                                    // falls back to a plain ModelForm built from name and texture,
                                    // so the NPC still gets a form.
                                    BaseType base = DataStorageUtils.readFromBytes(serialized);
                                    if (base != null) {
                                        Form form = FormUtils.fromData(base);
                                        if (form != null) {
                                            BBSFormModelData.setBBSForm(npc.modelData, form);
                                        } else {
                                            // Fallback to simple model creation
                                            ModelForm mf = BBSFormModelData.createModelForm(modelName, texturePath);
                                            BBSFormModelData.setBBSForm(npc.modelData, mf);
                                        }
                                    }
                                } catch (Exception e) {
                                    CnpcsBBSAddon.LOGGER.debug("Failed to deserialize form payload, falling back", e);
                                    ModelForm mf = BBSFormModelData.createModelForm(modelName, texturePath);
                                    BBSFormModelData.setBBSForm(npc.modelData, mf);
                                }
                            } else {
                                // Apply form data
                                if (modelName == null || modelName.isEmpty()) {
                                    BBSFormModelData.clearBBSForm(npc.modelData);
                                } else {
                                    ModelForm form = BBSFormModelData.createModelForm(modelName, texturePath);
                                    BBSFormModelData.setBBSForm(npc.modelData, form);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while applying is only logged; the renderer cache below
                            // is still cleared so rendering rebuilds from whatever modelData now
                            // holds.
                            CnpcsBBSAddon.LOGGER.debug("Failed to apply form sync to client NPC {}", entityId, e);
                        }
                        
                        // Clear renderer cache to force re-render
                        BBSFormNpcRenderer.clearCache(npc);
                        
                        CnpcsBBSAddon.LOGGER.debug("Received form sync for NPC {}: model={}", 
                            entityId, modelName);
                    }
                }
            });
        });
        
        // Open form GUI on server request
        ClientPlayNetworking.registerGlobalReceiver(BBSFormSyncPacket.OpenFormGuiPayload.TYPE, (payload, context) -> {
            int npcId = payload.npcId();
            
            // The lookup runs on the client thread; the selector opens only if the id resolves to
            // a CustomNPC in the current world.
            context.client().execute(() -> {
                class_310 mc = class_310.method_1551();
                if (mc.field_1687 != null) {
                    class_1297 entity = mc.field_1687.method_8469(npcId);
                    if (entity instanceof EntityCustomNpc npc) {
                        CnpcsBBSAddon.LOGGER.info("Opening form selector for NPC {}", npcId);
                        BBSFormToolHandler.openFormSelector(npc);
                    } else {
                        CnpcsBBSAddon.LOGGER.warn("Entity {} is not a CustomNPC", npcId);
                    }
                }
            });
        });
    }
    
    /**
     * Send a form update request to the server
     */
    public static void sendFormUpdateRequest(int entityId, String modelName, String texturePath, float modelScale) {
        // An empty array is sent instead of omitting the bytes, and the sync receiver treats
        // length zero as meaning no full form.
        ClientPlayNetworking.send(new BBSFormSyncPacket.FormRequestPayload(
            entityId,
            modelName != null ? modelName : "",
            texturePath != null ? texturePath : "",
            modelScale,
            new byte[0]
        ));
    }

    /**
     * Send a form update request with serialized full-form payload to the server
     */
    public static void sendFormUpdateRequest(int entityId, String modelName, String texturePath, float modelScale, byte[] serializedForm) {
        // Same request as the four-argument variant but carrying the serialized full form; a null
        // array is replaced with an empty one, which receivers read as no form bytes.
        ClientPlayNetworking.send(new BBSFormSyncPacket.FormRequestPayload(
            entityId,
            modelName != null ? modelName : "",
            texturePath != null ? texturePath : "",
            modelScale,
            serializedForm != null ? serializedForm : new byte[0]
        ));
    }
    
    /**
     * Send a form clear request to the server
     */
    public static void sendFormClearRequest(int entityId) {
        // A clear is an update with empty name, empty texture and no form bytes; this class's sync
        // receiver treats exactly that shape as clearing the form.
        sendFormUpdateRequest(entityId, "", "", 1.0f);
    }
}
