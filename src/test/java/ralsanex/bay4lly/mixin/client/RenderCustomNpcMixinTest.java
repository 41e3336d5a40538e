/*
 * Checks the render mixin through IntegratedWorld.render: a client NPC with a form is drawn by BBS
 * and its default render is cancelled, with an entity render context using the game camera and a
 * stub entity that carries the NPC's body yaw; an NPC with no form is left to its default
 * renderer.
 */
package ralsanex.bay4lly.mixin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ralsanex.bay4lly.TestMod;
import ralsanex.bay4lly.data.BBSFormModelData;
import ralsanex.bay4lly.example.IntegratedWorld;

import mchorse.bbs_mod.forms.FormUtilsClient;
import mchorse.bbs_mod.forms.entities.StubEntity;
import mchorse.bbs_mod.forms.forms.ModelForm;
import mchorse.bbs_mod.forms.renderers.FormRenderType;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RenderCustomNpcMixinTest {

    @BeforeAll
    static void start() {
        TestMod.start();
    }

    @Test
    void npcWithAFormIsRenderedByBbsInsteadOfItsDefaultModel() throws Exception {
        IntegratedWorld world = new IntegratedWorld();
        BBSFormModelData.setBBSForm(world.clientNpc.modelData, BBSFormModelData.createModelForm("zombie"));
        // field_6283 ends up as the stub entity's body yaw, which the last assert checks.
        world.clientNpc.field_6283 = 30.0F;

        assertTrue(IntegratedWorld.render(world.clientNpc));

        assertEquals("zombie", assertInstanceOf(ModelForm.class, FormUtilsClient.lastForm).model.get());
        assertEquals(FormRenderType.ENTITY, FormUtilsClient.lastContext.type);
        assertSame(class_310.method_1551().field_1773.method_19418(), FormUtilsClient.lastContext.camera);
        assertEquals(30.0F, assertInstanceOf(StubEntity.class, FormUtilsClient.lastContext.entity).getBodyYaw());
    }

    @Test
    void npcWithoutAFormKeepsItsDefaultRender() throws Exception {
        IntegratedWorld world = new IntegratedWorld();
        // lastForm is static and may hold a form from an earlier test, so it is reset to show this
        // render adds none.
        FormUtilsClient.lastForm = null;

        assertFalse(IntegratedWorld.render(world.clientNpc));
        assertNull(FormUtilsClient.lastForm);
    }
}
