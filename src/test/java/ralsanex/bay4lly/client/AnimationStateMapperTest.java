/*
 * Tests how an NPC's move and action codes choose a BBS animation state, both through
 * determineTargetState directly and through the end-of-client-tick handler acting on a rendered
 * form. A state is chosen by exact id or by an id containing the code's name or the reverse, the
 * main state is the fallback for idle and unknown codes, and a nonzero action code outranks the
 * move code. The tick test renders the client copy first and checks the form that render left in
 * FormUtilsClient.lastForm.
 */
package ralsanex.bay4lly.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ralsanex.bay4lly.TestMod;
import ralsanex.bay4lly.data.BBSFormModelData;
import ralsanex.bay4lly.example.IntegratedWorld;

import mchorse.bbs_mod.forms.FormUtilsClient;
import mchorse.bbs_mod.forms.forms.Form;
import mchorse.bbs_mod.forms.forms.ModelForm;
import mchorse.bbs_mod.forms.states.AnimationState;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_638;

import noppes.npcs.entity.EntityCustomNpc;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AnimationStateMapperTest {

    /**
     * Codes the NPC's modelData uses: 15 and 16 for moveAnimation, 18 for flying idle and 10 for
     * the animation action; the tests below show which state name each one matches.
     */
    private static final int WALKING = 15;
    private static final int IDLE = 16;
    private static final int FLYING_IDLE = 18;
    private static final int WAVING = 10;

    @BeforeAll
    static void start() {
        TestMod.start();
    }

    private static ModelForm form(String... ids) {
        ModelForm form = BBSFormModelData.createModelForm("zombie");
        for (String id : ids) {
            AnimationState state = new AnimationState(id);
            state.id.set(id);
            form.states.getAllTyped().add(state);
        }
        return form;
    }

    /**
     * Uses a fresh NPC in a bare client world, so only the two codes decide the result; returns
     * null when no state is chosen.
     */
    private static String target(Form form, int moveAnimation, int animation) {
        EntityCustomNpc npc = new EntityCustomNpc(new class_638());
        npc.modelData.moveAnimation = moveAnimation;
        npc.modelData.animation = animation;
        AnimationState state = AnimationStateMapper.determineTargetState(npc, form);
        return state == null ? null : state.id.get();
    }

    private static void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
    }

    @Test
    void clientTickPlaysTheStateMatchingTheNpcAnimationUnlessPaused() throws Exception {
        IntegratedWorld world = new IntegratedWorld();
        BBSFormModelData.setBBSForm(world.clientNpc.modelData, form("idle", "walking"));
        // The ticks below are checked on the form instance this render records, not on a form read
        // again from modelData.
        IntegratedWorld.render(world.clientNpc);
        Form rendered = FormUtilsClient.lastForm;

        // The first tick, before any move code is set, plays idle.
        tick();
        assertEquals("idle", rendered.getPlayingState().id.get());

        world.clientNpc.modelData.moveAnimation = WALKING;
        // While the client is paused the tick leaves the playing state alone, so idle stays
        // although the code is now WALKING.
        class_310.method_1551().paused = true;
        tick();
        assertEquals("idle", rendered.getPlayingState().id.get());

        class_310.method_1551().paused = false;
        tick();
        assertEquals("walking", rendered.getPlayingState().id.get());
    }

    @Test
    void statesMatchExactlyOrByContainingTheNameOrTheReverse() {
        assertEquals("walking", target(form("idle", "walking"), WALKING, 0));
        assertEquals("walking_fast", target(form("idle", "walking_fast"), WALKING, 0));
        // FLYING_IDLE picks flying although walking comes first in the list, so the code matches
        // by name and not by position.
        assertEquals("flying", target(form("walking", "flying"), FLYING_IDLE, 0));
        // No state contains walking or is contained in it, and neither is main, so there is no
        // fallback and the result is null.
        assertNull(target(form("idle", "running"), WALKING, 0));
    }

    @Test
    void idleAndUnknownCodesFallBackToTheMainState() {
        ModelForm form = form("walk", "stand");
        // Marks stand as main; both the idle code and the unknown 99 fall back to it.
        form.states.getAllTyped().get(1).main.set(true);

        assertEquals("stand", target(form, IDLE, 0));
        assertEquals("stand", target(form, 99, 0));
    }

    @Test
    void actionCodeWinsOverMoveCode() {
        // With WAVING set the action state wins even though walking matches the move code; with
        // action 0 the move code decides.
        assertEquals("waving", target(form("walking", "waving"), WALKING, WAVING));
        assertEquals("walking", target(form("walking", "waving"), WALKING, 0));
    }
}
