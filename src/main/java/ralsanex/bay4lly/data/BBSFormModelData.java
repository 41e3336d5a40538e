/*
 * Stores and reads a BBS form inside the extra tag of a Custom NPCs ModelData, using four key
 * constants. setBBSForm writes an enabled flag and the whole form serialized to bytes; for model
 * forms it also writes the model name and texture as plain strings. getBBSForm decodes the bytes
 * first and falls back to building a ModelForm from those strings. hasBBSForm gates reads, and
 * setBBSForm, clearBBSForm, setBBSFormEnabled and copyBBSForm stamp lastEdited with the current
 * time when they finish.
 */
package ralsanex.bay4lly.data;

import ralsanex.bay4lly.CnpcsBBSAddon;

import mchorse.bbs_mod.BBSMod;
import mchorse.bbs_mod.data.DataStorageUtils;
import mchorse.bbs_mod.data.types.BaseType;
import mchorse.bbs_mod.forms.FormUtils;
import mchorse.bbs_mod.forms.forms.Form;
import mchorse.bbs_mod.forms.forms.ModelForm;
import mchorse.bbs_mod.resources.Link;

import noppes.npcs.ModelData;

public class BBSFormModelData {

    /**
     * Boolean flag checked before any other key; setBBSFormEnabled can toggle it without touching
     * the stored form data.
     */
    public static final String BBS_FORM_ENABLED_KEY = "BBSFormEnabled";
    public static final String BBS_MODEL_NAME_KEY = "BBSModelName";
    public static final String BBS_TEXTURE_KEY = "BBSTexture";
    // Full serialized BBS Form bytes (to support any form type / settings)
    public static final String BBS_SERIALIZED_KEY = "BBSFormBytes";

    /**
     * Returns false for null data or extra, or when the flag is unset. Otherwise it returns true
     * if the bytes key holds at least one byte, else true only for a non-empty model name.
     * Example: flag true, an empty byte array and model name "npc" gives true through the
     * fallback.
     */
    public static boolean hasBBSForm(ModelData modelData) {
        if (modelData == null || modelData.extra == null) {
            return false;
        }
        if (!modelData.extra.method_10577(BBS_FORM_ENABLED_KEY)) {
            return false;
        }
        // Prefer serialized form presence
        if (modelData.extra.method_10545(BBS_SERIALIZED_KEY)) {
            byte[] bytes = modelData.extra.method_10547(BBS_SERIALIZED_KEY);
            if (bytes != null && bytes.length > 0) return true;
        }
        // Fallback: model-name key
        return modelData.extra.method_10545(BBS_MODEL_NAME_KEY)
            && !modelData.extra.method_10558(BBS_MODEL_NAME_KEY).isEmpty();
    }

    /**
     * Once hasBBSForm passes, extra is non-null and at least one source exists. Bytes go through
     * DataStorageUtils.readFromBytes and then FormUtils.fromData. An exception or null at either
     * step logs only at debug level and drops to the name-based fallback, while the outer catch
     * turns any other error into null.
     */
    public static Form getBBSForm(ModelData modelData) {
        if (!hasBBSForm(modelData)) {
            return null;
        }

        try {
            // Prefer full serialized form data if present
            if (modelData.extra.method_10545(BBS_SERIALIZED_KEY)) {
                try {
                    byte[] bytes = modelData.extra.method_10547(BBS_SERIALIZED_KEY);
                    if (bytes != null && bytes.length > 0) {
                        BaseType type = DataStorageUtils.readFromBytes(bytes);
                        if (type != null) {
                            Form form = FormUtils.fromData(type);
                            if (form != null) return form;
                        }
                    }
                } catch (Exception ex) {
                    CnpcsBBSAddon.LOGGER.debug("Failed to read BBSFormBytes, will fallback", ex);
                }
            }

            // Fallback: reconstruct a simple ModelForm from stored names
            String modelName = modelData.extra.method_10558(BBS_MODEL_NAME_KEY);
            String texturePath = modelData.extra.method_10558(BBS_TEXTURE_KEY);

            ModelForm form = new ModelForm();
            form.model.set(modelName);

            // A null or empty path leaves the new ModelForm's texture untouched.
            if (texturePath != null && !texturePath.isEmpty()) {
                form.texture.set(Link.create(texturePath));
            }

            return form;
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to create BBS form from NPC data", e);
            return null;
        }
    }

    // Alias for getBBSForm(ModelData)
    @SuppressWarnings("unused")
    public static Form getForm(ModelData modelData) {
        return getBBSForm(modelData);
    }

    /**
     * A null form is treated as a request to clear. The old bytes are removed before new ones are
     * written, so a failed serialization cannot leave a previous form's bytes behind. New bytes
     * are stored only when they are non-empty.
     */
    public static void setBBSForm(ModelData modelData, Form form) {
        if (modelData == null || modelData.extra == null) {
            return;
        }
        if (form == null) {
            clearBBSForm(modelData);
            return;
        }

        try {
            modelData.extra.method_10556(BBS_FORM_ENABLED_KEY, true);

            // Start with no bytes, so only this form's own bytes are stored
            modelData.extra.method_10551(BBS_SERIALIZED_KEY);

            // Try to store the entire form as serialized bytes to preserve all info
            try {
                // getBBSForm decodes these bytes with FormUtils.fromData.
                BaseType data = BBSMod.getForms().toData(form);
                if (data != null) {
                    byte[] bytes = DataStorageUtils.writeToBytes(data);
                    if (bytes != null && bytes.length > 0) {
                        modelData.extra.method_10570(BBS_SERIALIZED_KEY, bytes);
                    }
                }
            } catch (Exception e) {
                // If serialization fails, continue with the fallback storage
                CnpcsBBSAddon.LOGGER.warn("Failed to serialize full BBS form to bytes, falling back", e);
            }

            // Also store simple fallbacks for model/texture if possible
            if (form instanceof ModelForm modelForm) {
                // The name is written even when the bytes succeeded, so hasBBSForm and the
                // fallback still work if the bytes are later missing or unreadable.
                modelData.extra.method_10582(BBS_MODEL_NAME_KEY, modelForm.model.get());
                Link textureLink = modelForm.texture.get();
                if (textureLink != null) {
                    // With no texture the key is removed, so getBBSForm cannot pick up a texture
                    // left by an earlier form.
                    modelData.extra.method_10582(BBS_TEXTURE_KEY, textureLink.toString());
                } else {
                    modelData.extra.method_10551(BBS_TEXTURE_KEY);
                }
            } else {
                // Clear any leftover simple-fallback keys for non-model forms
                modelData.extra.method_10551(BBS_MODEL_NAME_KEY);
                modelData.extra.method_10551(BBS_TEXTURE_KEY);
            }

            // Reached, and the timestamp set, only when no exception was thrown above.
            modelData.lastEdited = System.currentTimeMillis();

        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to store BBS form in NPC data", e);
        }
    }

    /**
     * Sets the flag to false rather than removing it, then deletes the three data keys, so
     * hasBBSForm returns false afterwards.
     */
    public static void clearBBSForm(ModelData modelData) {
        if (modelData == null || modelData.extra == null) {
            return;
        }

        // Clear all BBS form-related NBT tags
        modelData.extra.method_10556(BBS_FORM_ENABLED_KEY, false);
        modelData.extra.method_10551(BBS_MODEL_NAME_KEY);
        modelData.extra.method_10551(BBS_TEXTURE_KEY);
        modelData.extra.method_10551(BBS_SERIALIZED_KEY);
        modelData.lastEdited = System.currentTimeMillis();
    }

    /**
     * Returns "" for null data; otherwise returns the raw stored name, which setBBSForm removes
     * for non-model forms.
     */
    public static String getBBSModelName(ModelData modelData) {
        if (modelData == null || modelData.extra == null) {
            return "";
        }
        return modelData.extra.method_10558(BBS_MODEL_NAME_KEY);
    }

    /**
     * Reads only the flag, so it can be true while hasBBSForm is false when neither bytes nor a
     * name are stored.
     */
    public static boolean isBBSFormEnabled(ModelData modelData) {
        if (modelData == null || modelData.extra == null) {
            return false;
        }
        return modelData.extra.method_10577(BBS_FORM_ENABLED_KEY);
    }

    /**
     * Touches only the flag, so switching it back on restores whatever form keys still remain.
     */
    public static void setBBSFormEnabled(ModelData modelData, boolean enabled) {
        if (modelData == null || modelData.extra == null) {
            return;
        }

        modelData.extra.method_10556(BBS_FORM_ENABLED_KEY, enabled);
        modelData.lastEdited = System.currentTimeMillis();
    }

    public static ModelForm createModelForm(String modelName) {
        ModelForm form = new ModelForm();
        form.model.set(modelName);
        return form;
    }

    /**
     * Builds the same ModelForm as getBBSForm's fallback; the texture is applied only when the
     * path is non-empty.
     */
    public static ModelForm createModelForm(String modelName, String texturePath) {
        ModelForm form = new ModelForm();
        form.model.set(modelName);

        if (texturePath != null && !texturePath.isEmpty()) {
            form.texture.set(Link.create(texturePath));
        }

        return form;
    }

    /**
     * A source without a form, including one whose flag is off, clears the target rather than
     * leaving it unchanged. Otherwise the texture and bytes in the source overwrite the target,
     * and when the source lacks them they are removed from the target.
     */
    public static void copyBBSForm(ModelData sourceData, ModelData targetData) {
        if (sourceData == null || targetData == null) {
            return;
        }

        if (hasBBSForm(sourceData)) {
            // Mirror BBS data into the target
            targetData.extra.method_10556(BBS_FORM_ENABLED_KEY, sourceData.extra.method_10577(BBS_FORM_ENABLED_KEY));
            // Copied even when absent in the source, unlike the texture key, which is removed from
            // the target when the source has none.
            targetData.extra.method_10582(BBS_MODEL_NAME_KEY, sourceData.extra.method_10558(BBS_MODEL_NAME_KEY));

            if (sourceData.extra.method_10545(BBS_TEXTURE_KEY)) {
                targetData.extra.method_10582(BBS_TEXTURE_KEY, sourceData.extra.method_10558(BBS_TEXTURE_KEY));
            } else {
                targetData.extra.method_10551(BBS_TEXTURE_KEY);
            }

            if (sourceData.extra.method_10545(BBS_SERIALIZED_KEY)) {
                targetData.extra.method_10570(BBS_SERIALIZED_KEY, sourceData.extra.method_10547(BBS_SERIALIZED_KEY));
            } else {
                targetData.extra.method_10551(BBS_SERIALIZED_KEY);
            }

            targetData.lastEdited = System.currentTimeMillis();
        } else {
            clearBBSForm(targetData);
        }
    }
}
