package ralsanex.bay4lly.example;

import ralsanex.bay4lly.items.ItemBBSFormTool;
import ralsanex.bay4lly.mixin.client.RenderCustomNpcMixin;

import java.lang.reflect.Method;

import mchorse.bbs_mod.ui.forms.UIFormPalette;
import mchorse.bbs_mod.ui.framework.UIScreen;
import mchorse.bbs_mod.ui.framework.elements.UIElement;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.server.MinecraftServer;

import noppes.npcs.client.renderer.RenderCustomNpc;
import noppes.npcs.entity.EntityCustomNpc;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The host's part of an integrated game: a server world with a player and an NPC, the client's
 * world with its copy of that NPC, and the client connected to the player.
 */
public class IntegratedWorld {

    /**
     * The same light value goes to both the mixin handler and the default render, so the two paths
     * draw alike.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    public final class_3218 serverWorld = new class_3218(new MinecraftServer());
    public final class_3222 player = new class_3222(serverWorld, "Player");
    public final EntityCustomNpc npc = new EntityCustomNpc(serverWorld);
    public final class_638 clientWorld = new class_638();
    public final EntityCustomNpc clientNpc = new EntityCustomNpc(clientWorld);

    /**
     * Order matters. The client copy takes the server NPC's id before it is spawned, so messages
     * naming that id find it. The client world is installed before the player connects.
     */
    public IntegratedWorld() {
        serverWorld.spawnEntity(player);
        serverWorld.spawnEntity(npc);
        clientNpc.method_5838(npc.method_5628());
        clientWorld.spawnEntity(clientNpc);
        class_310.method_1551().field_1687 = clientWorld;
        ClientPlayNetworking.connect(player);
    }

    /**
     * The player right-clicks the target with the tool in the main hand, as the server calls the item.
     */
    public class_1269 useTool(class_1309 target) {
        // A fresh stack is made on each call.
        class_1799 stack = new class_1799(ItemBBSFormTool.BBS_FORM_TOOL);
        return ItemBBSFormTool.BBS_FORM_TOOL.method_7847(stack, player, target, class_1268.field_5808);
    }

    /**
     * The palette of the menu open on the client, or null.
     */
    public static UIFormPalette openPalette() {
        // With no menu open there is no palette.
        if (UIScreen.getMenu() == null) {
            return null;
        }
        // Only direct children of main are searched, so a palette nested deeper returns null.
        for (UIElement element : UIScreen.getMenu().main.getChildren()) {
            if (element instanceof UIFormPalette palette) {
                return palette;
            }
        }
        return null;
    }

    /**
     * Renders the NPC as CustomNPCs' renderer does once the render mixin is woven into it: the
     * mixin's handler first, then the default rendering unless the handler cancelled it. Returns
     * whether the handler cancelled it.
     */
    public static boolean render(EntityCustomNpc npc) throws ReflectiveOperationException {
        // The handler is looked up by name and exact parameters and called by reflection. Renaming
        // it or changing its signature breaks this lookup.
        Method handler = RenderCustomNpcMixin.class.getDeclaredMethod("cnpcsBbsAddon$renderBBSForm", EntityCustomNpc.class,
                float.class, float.class, class_4587.class, class_4597.class, int.class, CallbackInfo.class);
        handler.setAccessible(true);

        class_4587 matrices = new class_4587();
        class_4597 buffers = new class_4597() {
        };
        // The second argument makes the callback cancellable. Without it the handler could not
        // cancel the default render.
        CallbackInfo callback = new CallbackInfo("render", true);
        handler.invoke(new RenderCustomNpcMixin() {
        }, npc, npc.method_36454(), 1.0F, matrices, buffers, FULL_BRIGHT, callback);

        // Like the injection, the default render runs only when the handler did not cancel.
        if (!callback.isCancelled()) {
            new RenderCustomNpc().render(npc, npc.method_36454(), 1.0F, matrices, buffers, FULL_BRIGHT);
        }
        return callback.isCancelled();
    }
}
