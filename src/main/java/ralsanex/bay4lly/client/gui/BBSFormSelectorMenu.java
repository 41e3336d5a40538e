/*
 * Shows the BBS form palette for one CustomNPC, applies the chosen form locally, and asks the
 * server to sync it. The palette is built once, by whichever of onOpen or resize runs first while
 * the root element main exists. Its callback sets or clears the NPC's form data and drops the
 * renderer's cached wrapper and form. It then serializes the form when it can and sends an update
 * request with the model name, texture and a fixed scale of 1.0. Closing the menu clears the tool
 * handler's selected NPC.
 */
package ralsanex.bay4lly.client.gui;

import ralsanex.bay4lly.CnpcsBBSAddon;
import ralsanex.bay4lly.client.BBSFormToolHandler;
import ralsanex.bay4lly.client.network.BBSFormClientNetwork;
import ralsanex.bay4lly.client.render.BBSFormNpcRenderer;
import ralsanex.bay4lly.data.BBSFormModelData;

import mchorse.bbs_mod.BBSMod;
import mchorse.bbs_mod.data.DataStorageUtils;
import mchorse.bbs_mod.data.types.BaseType;
import mchorse.bbs_mod.forms.forms.Form;
import mchorse.bbs_mod.forms.forms.ModelForm;
import mchorse.bbs_mod.resources.Link;
import mchorse.bbs_mod.ui.forms.UIFormPalette;
import mchorse.bbs_mod.ui.framework.UIBaseMenu;
import mchorse.bbs_mod.ui.framework.UIRenderingContext;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import noppes.npcs.entity.EntityCustomNpc;

/**
 * Full-screen menu containing the BBS Form Palette
 */
@Environment(EnvType.CLIENT)
public class BBSFormSelectorMenu extends UIBaseMenu {
    
    /**
     * NPC whose modelData receives the chosen form; when null the palette opens with no current
     * form and every selection is ignored.
     */
    private EntityCustomNpc targetNpc;
    private UIFormPalette palette;
    /**
     * Shared by onOpen and resize so the palette is opened at most once per menu instance,
     * whichever of them creates it first.
     */
    private boolean initialized = false;
    
    public BBSFormSelectorMenu(EntityCustomNpc npc) {
        this.targetNpc = npc;
    }
    
    @Override
    public void onOpen(UIBaseMenu oldMenu) {
        super.onOpen(oldMenu);
        if (!initialized) {
            createFormPalette();
            initialized = true;
        }
    }
    
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Lets a later resize create the palette if it has not been created yet and main is now
        // available.
        if (!initialized && main != null) {
            createFormPalette();
            initialized = true;
        }
    }
    
    private void createFormPalette() {
        // With no root element to attach to, this returns without opening a palette; callers still
        // set initialized afterwards.
        if (main == null) return;
        
        try {
            Form currentForm = null;
            if (targetNpc != null) {
                currentForm = BBSFormModelData.getForm(targetNpc.modelData);
            }
            
            // Opens the palette on main with the NPC's current form preselected; each pick,
            // including a null one, goes to onFormSelected.
            palette = UIFormPalette.open(main, false, currentForm, this::onFormSelected);
            
            if (palette != null) {
                CnpcsBBSAddon.LOGGER.info("Form palette created successfully");
            } else {
                CnpcsBBSAddon.LOGGER.warn("UIFormPalette.open returned null");
            }
            
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to create form palette", e);
        }
    }
    
    private void onFormSelected(Form form) {
        if (targetNpc == null) {
            CnpcsBBSAddon.LOGGER.warn("No target NPC to apply form to");
            return;
        }
        
        try {
            // Both stay empty for a cleared form or any form that is not a ModelForm, so the
            // server then gets blank name and texture plus whatever serialized bytes exist.
            String modelName = "";
            String texturePath = "";

            if (form != null) {
                // Apply the full Form object directly to the NPC
                BBSFormModelData.setBBSForm(targetNpc.modelData, form);
                
                // If it's a ModelForm, extract name/texture for simple sync
                if (form instanceof ModelForm modelForm) {
                    // For a ModelForm the model id and the texture Link's string form become the
                    // plain fields sent alongside the full form.
                    modelName = modelForm.model.get();
                    Link texture = modelForm.texture.get();
                    if (texture != null) {
                        texturePath = texture.toString();
                    }
                }
                
                CnpcsBBSAddon.LOGGER.info("Form '{}' applied to NPC {}", 
                    form.getClass().getSimpleName(), targetNpc.method_5628());
            } else {
                // Clear the form
                BBSFormModelData.clearBBSForm(targetNpc.modelData);
                CnpcsBBSAddon.LOGGER.info("Form cleared from NPC {}", targetNpc.method_5628());
            }
            
            // Clear the cache immediately for our own rendering
            BBSFormNpcRenderer.clearCache(targetNpc);

            // Prepare serialized full form (if possible)
            byte[] serialized = null;
            // A serialization failure is only logged at debug level; the form stays applied
            // locally and the request falls back to the variant without bytes.
            try {
                if (form != null) {
                    BaseType data = BBSMod.getForms().toData(form);
                    if (data != null) {
                        serialized = DataStorageUtils.writeToBytes(data);
                    }
                }
            } catch (Exception e) {
                CnpcsBBSAddon.LOGGER.debug("Failed to serialize full form for network sync", e);
            }

            // Send update to server for multiplayer synchronization
            if (serialized != null && serialized.length > 0) {
                BBSFormClientNetwork.sendFormUpdateRequest(targetNpc.method_5628(), modelName, texturePath, 1.0f, serialized);
            } else {
                BBSFormClientNetwork.sendFormUpdateRequest(targetNpc.method_5628(), modelName, texturePath, 1.0f);
            }

        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to apply form to NPC", e);
        }
    }
    
    public boolean canPause() {
        return false;
    }
    
    protected void preRenderMenu(UIRenderingContext context) {
        // Render the default background behind the palette
        renderDefaultBackground();
    }
    
    @Override
    public void onClose(UIBaseMenu nextMenu) {
        // After the base close, the tool handler's selected NPC is cleared so the next selection
        // starts fresh.
        super.onClose(nextMenu);
        // Clear the selected NPC when closing
        BBSFormToolHandler.clearSelectedNpc();
    }
}
