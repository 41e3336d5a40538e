/*
 * Drives the selector through the integrated world: a tool use opens the menu on the client, a
 * pick on its palette stores the chosen form on the server NPC and reaches the client copy, and a
 * later tool use opens a palette that shows the stored form. Picking null then clears the form on
 * both sides.
 */
package ralsanex.bay4lly.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import ralsanex.bay4lly.TestMod;
import ralsanex.bay4lly.data.BBSFormModelData;
import ralsanex.bay4lly.example.IntegratedWorld;

import mchorse.bbs_mod.forms.forms.ModelForm;
import mchorse.bbs_mod.forms.states.AnimationState;
import mchorse.bbs_mod.resources.Link;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BBSFormSelectorMenuTest {

    @BeforeAll
    static void start() {
        TestMod.start();
    }

    @Test
    void pickingAFormStoresItOnTheServerNpcWhosePaletteThenShowsItAndPickingNoneClearsIt() {
        IntegratedWorld world = new IntegratedWorld();
        // The menu is opened on this NPC first; BBSFormSyncPacketTest shows that a request for an
        // NPC whose selector was never opened changes nothing.
        world.useTool(world.npc);

        ModelForm form = BBSFormModelData.createModelForm("zombie", "assets:zombie.png");
        AnimationState walking = new AnimationState("walking");
        walking.id.set("walking");
        form.states.getAllTyped().add(walking);
        IntegratedWorld.openPalette().pick(form);

        ModelForm stored = assertInstanceOf(ModelForm.class, BBSFormModelData.getBBSForm(world.npc.modelData));
        assertEquals("zombie", stored.model.get());
        assertEquals(Link.create("assets:zombie.png"), stored.texture.get());
        assertEquals("walking", stored.states.getAllTyped().get(0).id.get());
        // The client copy receives the form too, checked here by its model name.
        assertEquals("zombie", BBSFormModelData.getBBSModelName(world.clientNpc.modelData));

        world.useTool(world.npc);
        assertEquals("zombie", assertInstanceOf(ModelForm.class, IntegratedWorld.openPalette().getForm()).model.get());
        IntegratedWorld.openPalette().pick(null);
        assertFalse(BBSFormModelData.hasBBSForm(world.npc.modelData));
        assertFalse(BBSFormModelData.hasBBSForm(world.clientNpc.modelData));
    }
}
