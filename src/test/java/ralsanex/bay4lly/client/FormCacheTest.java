/*
 * Checks FormCache's life cycle for one entity key: the same form comes back while
 * modelData.lastEdited is unchanged, a new one is built after it changes, and once the form is
 * cleared the call returns null and drops the entry.
 */
package ralsanex.bay4lly.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import ralsanex.bay4lly.data.BBSFormModelData;

import mchorse.bbs_mod.forms.forms.Form;

import noppes.npcs.ModelData;

import org.junit.jupiter.api.Test;

class FormCacheTest {

    @Test
    void formIsReusedWhileLastEditedHoldsRebuiltWhenItChangesAndDroppedWhenGone() {
        FormCache cache = new FormCache();
        ModelData modelData = new ModelData();
        BBSFormModelData.setBBSForm(modelData, BBSFormModelData.createModelForm("zombie"));

        Form first = cache.getOrCreate(7, modelData);
        assertSame(first, cache.getOrCreate(7, modelData));

        // Bumping lastEdited is what makes the next call build a new form instead of reusing the
        // cached one.
        modelData.lastEdited++;
        assertNotSame(first, cache.getOrCreate(7, modelData));

        BBSFormModelData.clearBBSForm(modelData);
        assertNull(cache.getOrCreate(7, modelData));
        assertFalse(cache.hasCached(7));
    }
}
