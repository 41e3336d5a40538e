/*
 * Intercepts RenderCustomNpc.render on the client and draws NPCs that carry a BBS form through
 * BBSFormNpcRenderer. The original render is cancelled only when that renderer reports success.
 * NPCs without a form, a false result and any exception all fall through to the stock rendering,
 * and exceptions are logged as errors.
 */
package ralsanex.bay4lly.mixin.client;

import ralsanex.bay4lly.CnpcsBBSAddon;
import ralsanex.bay4lly.client.render.BBSFormNpcRenderer;
import ralsanex.bay4lly.data.BBSFormModelData;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import noppes.npcs.client.renderer.RenderCustomNpc;
import noppes.npcs.entity.EntityCustomNpc;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = RenderCustomNpc.class, remap = false)
public abstract class RenderCustomNpcMixin {

    @Inject(method = "render(Lnoppes/npcs/entity/EntityCustomNpc;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At("HEAD"), cancellable = true)
    private void cnpcsBbsAddon$renderBBSForm(EntityCustomNpc npc, float entityYaw, float partialTicks,
                                             class_4587 matrixStack, class_4597 buffer,
                                             int packedLight, CallbackInfo ci) {
        // Returning without cancelling lets the original render run, so a missing NPC or model
        // data simply gets default rendering.
        if (npc == null || npc.modelData == null) return;

        if (!BBSFormModelData.hasBBSForm(npc.modelData)) return;

        try {
            boolean rendered = BBSFormNpcRenderer.render(npc, entityYaw, partialTicks,
                    matrixStack, buffer, packedLight);

            // A false result means the custom renderer did not draw, so the default render must
            // still run.
            if (rendered) {
                ci.cancel();
            }
        } catch (Exception e) {
            // The exception is swallowed and ci stays uncancelled, so the stock model is drawn for
            // this frame instead.
            CnpcsBBSAddon.LOGGER.error("Error rendering BBS form for NPC {}, falling back to default",
                    npc.method_5628(), e);
        }
    }
}
