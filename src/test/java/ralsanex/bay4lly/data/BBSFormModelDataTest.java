/*
 * Tests how BBSFormModelData keeps a BBS form in ModelData.extra: an enabled flag, the model and
 * texture names, and the form serialized to bytes. A form is rebuilt from the bytes when they
 * read, and from the names otherwise, so unreadable bytes still give a model form while empty
 * names and empty bytes give none. Setting, copying and disabling are checked for which keys they
 * leave behind.
 */
package ralsanex.bay4lly.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;

import mchorse.bbs_mod.forms.forms.BillboardForm;
import mchorse.bbs_mod.forms.forms.ModelForm;
import mchorse.bbs_mod.forms.states.AnimationState;
import mchorse.bbs_mod.resources.Link;

import noppes.npcs.ModelData;

import org.junit.jupiter.api.Test;

class BBSFormModelDataTest {

    /**
     * Writes the enabled flag and names by hand and no bytes, so getBBSForm can only rebuild from
     * the names.
     */
    private static ModelData namesOnly(String modelName) {
        ModelData modelData = new ModelData();
        modelData.extra.method_10556(BBSFormModelData.BBS_FORM_ENABLED_KEY, true);
        modelData.extra.method_10582(BBSFormModelData.BBS_MODEL_NAME_KEY, modelName);
        modelData.extra.method_10582(BBSFormModelData.BBS_TEXTURE_KEY, "assets:zombie.png");
        return modelData;
    }

    @Test
    void formComesBackWholeFromItsStoredBytes() {
        ModelForm form = BBSFormModelData.createModelForm("zombie", "assets:zombie.png");
        AnimationState idle = new AnimationState("idle");
        idle.id.set("idle");
        idle.main.set(true);
        AnimationState walking = new AnimationState("walking");
        walking.customId.set("walk");
        // The two states differ in id, main flag and customId, so the round trip below checks each
        // field separately.
        form.states.getAllTyped().addAll(List.of(idle, walking));
        ModelData modelData = new ModelData();

        // setBBSForm serializes the whole form under BBS_SERIALIZED_KEY; the asserts then read
        // back the model, the texture and both states in order.
        BBSFormModelData.setBBSForm(modelData, form);

        assertTrue(modelData.extra.method_10547(BBSFormModelData.BBS_SERIALIZED_KEY).length > 0);
        ModelForm stored = assertInstanceOf(ModelForm.class, BBSFormModelData.getBBSForm(modelData));
        assertEquals("zombie", stored.model.get());
        assertEquals(Link.create("assets:zombie.png"), stored.texture.get());
        List<AnimationState> states = stored.states.getAllTyped();
        assertEquals(2, states.size());
        assertTrue(states.get(0).main.get());
        // id was never set on this state, yet getId comes back as walking after the round trip,
        // alongside its customId.
        assertEquals("walking", states.get(1).getId());
        assertEquals("walk", states.get(1).customId.get());
    }

    @Test
    void namesAloneGiveAModelFormAndEmptyBytesAloneGiveNone() {
        ModelForm form = assertInstanceOf(ModelForm.class, BBSFormModelData.getBBSForm(namesOnly("zombie")));
        assertEquals("zombie", form.model.get());
        assertEquals(Link.create("assets:zombie.png"), form.texture.get());

        // With an empty model name and zero-length bytes neither source gives a form, so
        // hasBBSForm is false even though the enabled flag is set.
        ModelData emptyBytes = namesOnly("");
        emptyBytes.extra.method_10570(BBSFormModelData.BBS_SERIALIZED_KEY, new byte[0]);
        assertFalse(BBSFormModelData.hasBBSForm(emptyBytes));
        assertNull(BBSFormModelData.getBBSForm(emptyBytes));
    }

    @Test
    void unreadableBytesFallBackToTheNames() {
        ModelData modelData = namesOnly("zombie");
        // Bytes that do not parse as a form are passed over and the form is built from the stored
        // names instead.
        modelData.extra.method_10570(BBSFormModelData.BBS_SERIALIZED_KEY, "not a form".getBytes(StandardCharsets.UTF_8));

        assertEquals("zombie", assertInstanceOf(ModelForm.class, BBSFormModelData.getBBSForm(modelData)).model.get());
    }

    @Test
    void settingANonModelFormDropsTheNames() {
        ModelData modelData = namesOnly("zombie");

        // A billboard has no model or texture, so both name keys are removed and only the bytes
        // describe the form.
        BBSFormModelData.setBBSForm(modelData, new BillboardForm());

        assertFalse(modelData.extra.method_10545(BBSFormModelData.BBS_MODEL_NAME_KEY));
        assertFalse(modelData.extra.method_10545(BBSFormModelData.BBS_TEXTURE_KEY));
        assertInstanceOf(BillboardForm.class, BBSFormModelData.getBBSForm(modelData));
    }

    @Test
    void copyMirrorsTheSourceAndClearsTheTargetOfAnEmptySource() {
        ModelData source = new ModelData();
        BBSFormModelData.setBBSForm(source, BBSFormModelData.createModelForm("zombie", "assets:zombie.png"));
        ModelData target = namesOnly("knight");

        // The target's knight names are replaced by the source's, and its bytes become equal to
        // the source's bytes.
        BBSFormModelData.copyBBSForm(source, target);
        assertEquals("zombie", BBSFormModelData.getBBSModelName(target));
        assertArrayEquals(source.extra.method_10547(BBSFormModelData.BBS_SERIALIZED_KEY), target.extra.method_10547(BBSFormModelData.BBS_SERIALIZED_KEY));

        // Copying from fresh ModelData clears the target rather than leaving its form: the bytes
        // and the model name key both go.
        BBSFormModelData.copyBBSForm(new ModelData(), target);
        assertFalse(BBSFormModelData.hasBBSForm(target));
        assertFalse(target.extra.method_10545(BBSFormModelData.BBS_SERIALIZED_KEY));
        assertFalse(target.extra.method_10545(BBSFormModelData.BBS_MODEL_NAME_KEY));
    }

    @Test
    void disablingKeepsTheFormForWhenItIsEnabledAgain() {
        ModelData modelData = new ModelData();
        BBSFormModelData.setBBSForm(modelData, BBSFormModelData.createModelForm("zombie"));

        // Disabling hides the form from hasBBSForm and getBBSForm but keeps its data, so enabling
        // again brings back the same model.
        BBSFormModelData.setBBSFormEnabled(modelData, false);
        assertFalse(BBSFormModelData.hasBBSForm(modelData));
        assertNull(BBSFormModelData.getBBSForm(modelData));

        BBSFormModelData.setBBSFormEnabled(modelData, true);
        assertEquals("zombie", assertInstanceOf(ModelForm.class, BBSFormModelData.getBBSForm(modelData)).model.get());
    }
}
