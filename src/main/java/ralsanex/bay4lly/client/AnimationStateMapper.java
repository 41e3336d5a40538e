/*
 * Maps a CustomNPCs NPC's current animation number to a state name and picks a matching animation
 * state on a BBS form. determineTargetState searches in stages from strict to loose, and
 * updateFormState plays whatever it finds. hasAnimationChanged compares against numbers the caller
 * saved earlier, so the lookup can be rerun only when they differ.
 */
package ralsanex.bay4lly.client;

import ralsanex.bay4lly.CnpcsBBSAddon;

import java.util.HashMap;
import java.util.Map;

import mchorse.bbs_mod.forms.forms.Form;
import mchorse.bbs_mod.forms.states.AnimationState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import noppes.npcs.entity.EntityCustomNpc;

@Environment(EnvType.CLIENT)
public class AnimationStateMapper {

    /**
     * Keys are the numbers read from modelData; getStateName turns any number missing here into
     * "idle".
     */
    private static final Map<Integer, String> ANIMATION_STATE_MAP = new HashMap<>();

    static {
        ANIMATION_STATE_MAP.put(16, "idle");
        ANIMATION_STATE_MAP.put(15, "walking");
        ANIMATION_STATE_MAP.put(4, "crouching");
        ANIMATION_STATE_MAP.put(1, "sitting");
        ANIMATION_STATE_MAP.put(2, "sleeping");
        ANIMATION_STATE_MAP.put(7, "crawling");
        ANIMATION_STATE_MAP.put(17, "flying");
        ANIMATION_STATE_MAP.put(18, "flying_idle");
        ANIMATION_STATE_MAP.put(14, "dying");
        ANIMATION_STATE_MAP.put(10, "waving");
        ANIMATION_STATE_MAP.put(13, "nodding");
        ANIMATION_STATE_MAP.put(12, "shaking_head");
        ANIMATION_STATE_MAP.put(5, "dancing");
        ANIMATION_STATE_MAP.put(11, "bowing");
        ANIMATION_STATE_MAP.put(3, "hugging");
        ANIMATION_STATE_MAP.put(8, "pointing");
        ANIMATION_STATE_MAP.put(9, "crying");
    }

    public static String getStateName(int animationType) {
        return ANIMATION_STATE_MAP.getOrDefault(animationType, "idle");
    }

    public static AnimationState determineTargetState(EntityCustomNpc npc, Form form) {
        if (npc == null || form == null) {
            return null;
        }

        int moveAnimation = npc.modelData.moveAnimation;
        int currentAnimation = npc.modelData.animation;

        // A nonzero animation wins over the move animation. For example, animation 0 with
        // moveAnimation 15 gives "walking", while animation 5 gives "dancing" whatever the move
        // value is.
        int activeAnimation = currentAnimation != 0 ? currentAnimation : moveAnimation;
        String stateName = getStateName(activeAnimation);

        // First pass: an exact case-insensitive match on id, customId or group id, or a state id
        // or customId that contains the name, so "walking" matches a state called "walking_fast".
        // The first state in iteration order that qualifies wins.
        for (AnimationState state : form.states.getAllTyped()) {
            String id = state.id.get();
            String customId = state.customId.get();
            String groupId = state.getId();

            if (id.equalsIgnoreCase(stateName) ||
                customId.equalsIgnoreCase(stateName) ||
                groupId.equalsIgnoreCase(stateName)) {
                return state;
            }

            if (id.toLowerCase().contains(stateName) ||
                customId.toLowerCase().contains(stateName)) {
                return state;
            }
        }

        // Second pass reverses the containment, so a state with id "fly" matches "flying_idle".
        // Empty ids are skipped because an empty string is contained in every name.
        for (AnimationState state : form.states.getAllTyped()) {
            String id = state.id.get().toLowerCase();
            String customId = state.customId.get().toLowerCase();

            if ((!id.isEmpty() && stateName.contains(id)) ||
                (!customId.isEmpty() && stateName.contains(customId))) {
                return state;
            }
        }

        // Only when the name is idle does a state flagged main serve as the last resort; any other
        // name that found nothing returns null.
        if ("idle".equals(stateName)) {
            for (AnimationState state : form.states.getAllTyped()) {
                if (state.main.get()) {
                    return state;
                }
            }
        }

        return null;
    }

    public static void updateFormState(EntityCustomNpc npc, Form form) {
        AnimationState state = determineTargetState(npc, form);

        if (state != null) {
            CnpcsBBSAddon.LOGGER.debug("Playing determined state: {}", state.id.get());
            form.playState(state);
        } else {
            CnpcsBBSAddon.LOGGER.debug("No matching state found for NPC {}", npc.method_5628());
        }
    }

    public static boolean hasAnimationChanged(EntityCustomNpc npc, int lastMoveAnimation, int lastAnimation) {
        return npc.modelData.moveAnimation != lastMoveAnimation ||
               npc.modelData.animation != lastAnimation;
    }
}
