/*
 * Walks the mod through one session in a single process: it runs both entrypoints, lists the
 * registered tool and tab, builds an IntegratedWorld, opens the selector with the tool, picks a
 * model form from the palette, renders the client's NPC copy, ticks the client to switch
 * animation, then clears the form with sneak-uses. Each numbered line of output shows what the mod
 * gave back after that step. The steps share the static menu in UIScreen, FormUtilsClient.lastForm
 * and the world's two NPCs, so their order matters: the palette is there only after step 3, and
 * step 6 reads the lastForm that the render in step 5 left.
 */
package ralsanex.bay4lly.example;

import ralsanex.bay4lly.CnpcsBBSAddon;
import ralsanex.bay4lly.CnpcsBBSAddonClient;
import ralsanex.bay4lly.data.BBSFormModelData;
import ralsanex.bay4lly.items.ModCreativeTab;

import mchorse.bbs_mod.BBSModClient;
import mchorse.bbs_mod.forms.FormUtilsClient;
import mchorse.bbs_mod.forms.forms.Form;
import mchorse.bbs_mod.forms.forms.ModelForm;
import mchorse.bbs_mod.forms.states.AnimationState;
import mchorse.bbs_mod.resources.Link;
import mchorse.bbs_mod.ui.forms.UIFormPalette;
import mchorse.bbs_mod.ui.framework.UIScreen;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

import noppes.npcs.entity.EntityCustomNpc;

/**
 * Does the host's part, as Fabric and Minecraft would, and prints what the mod gives back at each step.
 */
public class IntegratedExample {

    public static void main(String[] args) throws Exception {
        // Both entrypoints run before anything is looked up, main first and client second, the
        // same order TestMod uses; the registry lookups on the next line depend on what these
        // calls registered under MOD_ID.
        new CnpcsBBSAddon().onInitialize();
        new CnpcsBBSAddonClient().onInitializeClient();
        // Looks up both ids under MOD_ID: field_41178 gives back the tool item and field_44687 the
        // tab, whose display name ModStartTest expects to read CustomNPCs BBS Forms.
        System.out.println("1. item: " + class_7923.field_41178.get(class_2960.method_60655(CnpcsBBSAddon.MOD_ID, "bbs_form_tool")).getClass().getSimpleName()
                + "; tab: " + class_7923.field_44687.get(class_2960.method_60655(CnpcsBBSAddon.MOD_ID, "main")).getDisplayName().getString());
        // The tab lists one stack, holding the tool, so this loop prints a single entry.
        for (class_1799 stack : ModCreativeTab.CNPCS_BBS_TAB.getDisplayStacks()) {
            System.out.println("   tab entry: " + stack.getItem().getClass().getSimpleName());
        }
        System.out.println("   BBS loaded: " + CnpcsBBSAddon.isBBSLoaded() + "; CustomNPCs loaded: " + CnpcsBBSAddon.isCustomNPCsLoaded());

        // Building the world spawns the player and NPC on the server, gives the client copy the
        // server NPC's method_5628 value, makes the client world current and connects the client
        // to the player.
        IntegratedWorld world = new IntegratedWorld();
        // These keys are what BBSModelAccess lists, sorted; the form built in step 4 uses zombie.
        BBSModClient.getModels().addAvailableKey("zombie");
        BBSModClient.getModels().addAvailableKey("knight");
        System.out.println("2. server NPC " + world.npc.method_5628() + ", client copy " + world.clientNpc.method_5628()
                + ", models " + BBSModClient.getModels().getAvailableKeys());

        // The tool use on the server opens BBSFormSelectorMenu on the client; ItemBBSFormToolTest
        // expects CONSUME back and a palette among the menu's children.
        System.out.println("3. use the tool: " + world.useTool(world.npc) + "; client menu: "
                + UIScreen.getMenu().getClass().getSimpleName() + " with a palette: " + (IntegratedWorld.openPalette() != null));

        // Builds the form a user would choose: model zombie, a texture, and two states with idle
        // as main.
        ModelForm form = new ModelForm();
        form.model.set("zombie");
        form.texture.set(Link.create("assets:textures/zombie.png"));
        form.states.getAllTyped().add(state("idle", true));
        form.states.getAllTyped().add(state("walking", false));
        // pick stores the form on the server NPC and the client copy receives it, as
        // BBSFormSelectorMenuTest also checks; the byte count printed is the length of the
        // serialized form under BBS_SERIALIZED_KEY.
        IntegratedWorld.openPalette().pick(form);
        System.out.println("4. server NPC stores: model " + BBSFormModelData.getBBSModelName(world.npc.modelData)
                + ", texture " + world.npc.modelData.extra.method_10558(BBSFormModelData.BBS_TEXTURE_KEY)
                + ", " + world.npc.modelData.extra.method_10547(BBSFormModelData.BBS_SERIALIZED_KEY).length + " bytes");
        System.out.println("   client copy got: " + describe(BBSFormModelData.getBBSForm(world.clientNpc.modelData)));

        // render returns true when the mixin's handler cancels the default render, which
        // RenderCustomNpcMixinTest shows happens when the client copy has a form; lastForm then
        // holds what BBS drew.
        System.out.println("5. the BBS form took the render: " + IntegratedWorld.render(world.clientNpc)
                + ", rendered " + describe(FormUtilsClient.lastForm));

        // 15 is the move code AnimationStateMapperTest calls WALKING; the end-of-tick event then
        // switches the rendered form's playing state to walking, unless the client is paused.
        world.clientNpc.modelData.moveAnimation = 15;
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
        System.out.println("6. walking; now playing: " + FormUtilsClient.lastForm.getPlayingState().id.get());

        // method_5660(true) puts the player in the sneaking state, so the tool clears the form on
        // both sides instead of opening the menu, and reports to the overlay.
        world.player.method_5660(true);
        world.useTool(world.npc);
        System.out.println("7. sneak-use: \"" + world.player.getLastMessage().getString() + "\" (overlay " + world.player.isLastMessageOverlay()
                + "); server has a form: " + BBSFormModelData.hasBBSForm(world.npc.modelData)
                + ", client copy has a form: " + BBSFormModelData.hasBBSForm(world.clientNpc.modelData));
        // A second sneak-use finds no form, so the last message becomes "This NPC has no BBS
        // form".
        world.useTool(world.npc);
        System.out.println("   again: \"" + world.player.getLastMessage().getString() + "\"");
    }

    /**
     * Both id and main are set on the state; describe and the animation mapper read id, and main
     * marks the state the mapper falls back to.
     */
    private static AnimationState state(String id, boolean main) {
        AnimationState state = new AnimationState(id);
        state.id.set(id);
        state.main.set(main);
        return state;
    }

    /**
     * Non-model forms, and null, print through String.valueOf; a model form prints its model,
     * texture and state ids in list order, for example states [idle, walking] for the form built
     * in step 4.
     */
    private static String describe(Form form) {
        if (!(form instanceof ModelForm modelForm)) {
            return String.valueOf(form);
        }
        StringBuilder states = new StringBuilder();
        for (AnimationState state : modelForm.states.getAllTyped()) {
            // A separator goes before every id but the first.
            states.append(states.length() == 0 ? "" : ", ").append(state.id.get());
        }
        return "ModelForm " + modelForm.model.get() + " with " + modelForm.texture.get() + " and states [" + states + "]";
    }
}
