/*
 * Item that edits a Custom NPC's BBS form when used on one. On the server, sneaking use clears the
 * stored form and broadcasts empty model and texture strings through BBSFormSyncPacket. Plain use
 * records the NPC id for the player in OPEN_GUI_NPCS and sends an OpenFormGuiPayload with that id.
 * The static BBS_FORM_TOOL instance is the one registered here and shown by ModCreativeTab.
 */
package ralsanex.bay4lly.items;

import ralsanex.bay4lly.CnpcsBBSAddon;
import ralsanex.bay4lly.data.BBSFormModelData;
import ralsanex.bay4lly.network.BBSFormSyncPacket;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import noppes.npcs.entity.EntityCustomNpc;

public class ItemBBSFormTool extends class_1792 {

    public static final class_2960 OPEN_FORM_GUI_CHANNEL = class_2960.method_60655(CnpcsBBSAddon.MOD_ID, "open_form_gui");

    public ItemBBSFormTool() {
        super(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904));
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 entity, class_1268 hand) {
        // Targets that are not Custom NPCs end here with a fixed result and no side effects.
        if (!(entity instanceof EntityCustomNpc npc)) {
            return class_1269.field_5811;
        }

        // Выполняем действие только на сервере
        if (!player.method_37908().field_9236) {
            // Only a server player can be sent packets and messages, so other player types do
            // nothing here.
            if (player instanceof class_3222 serverPlayer) {
                if (player.method_5715()) {
                    // Shift + ПКМ = очистка формы (Shift + RMB = clear form)
                    clearBBSForm(serverPlayer, npc);
                } else {
                    // Обычный ПКМ = открытие GUI (Regular RMB = open GUI)
                    CnpcsBBSAddon.LOGGER.info("Sending open GUI packet for NPC: {}", npc.method_5628());
                    sendOpenGuiPacket(serverPlayer, npc.method_5628());
                }
            }
        }

        // Reached on both sides for NPC targets; the result depends only on the world's side flag.
        return class_1269.method_29236(player.method_37908().field_9236);
    }

    /**
     * When the NPC has no form, only a notice is shown and nothing is broadcast. Otherwise the
     * data is cleared before the broadcast, so clients receive the cleared state. Any exception is
     * logged and reported to the player with a failure message.
     */
    private void clearBBSForm(class_3222 player, EntityCustomNpc npc) {
        try {
            if (!BBSFormModelData.hasBBSForm(npc.modelData)) {
                player.method_7353(
                        class_2561.method_43471("message.cnpcs-bbs-addon.no_form_assigned")
                                .method_27694(style -> style.method_36139(0xFFFF55)),
                        true
                );
                return;
            }

            // Удаляем форму из ModelData
            BBSFormModelData.clearBBSForm(npc.modelData);

            // Отправляем обновление всем клиентам через единый пакет
            BBSFormSyncPacket.broadcastFormUpdate(
                    npc,
                    "",
                    ""
            );

            // Отправляем сообщение
            player.method_7353(
                    class_2561.method_43471("message.cnpcs-bbs-addon.form_cleared")
                            .method_27694(style -> style.method_36139(0x55FF55)),
                    true
            );

            CnpcsBBSAddon.LOGGER.info("Cleared BBS Form from NPC ID: {}", npc.method_5628());

        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to clear BBS Form from NPC", e);
            player.method_7353(
                    class_2561.method_43471("message.cnpcs-bbs-addon.clear_failed")
                            .method_27694(style -> style.method_36139(0xFF5555)),
                    true
            );
        }
    }

    /**
     * The NPC id is stored for this player before the payload is sent.
     */
    private void sendOpenGuiPacket(class_3222 player, int npcId) {
        BBSFormSyncPacket.OPEN_GUI_NPCS.put(player, npcId);
        ServerPlayNetworking.send(player, new BBSFormSyncPacket.OpenFormGuiPayload(npcId));
    }

    /**
     * Builds the tooltip from translation keys in a fixed order; the final requirements line uses
     * a different color from the others.
     */
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43471("item.cnpcs-bbs-addon.bbs_form_tool.tooltip.line1")
                .method_27694(style -> style.method_36139(0xAAAAAA)));
        tooltip.add(class_2561.method_43471("item.cnpcs-bbs-addon.bbs_form_tool.tooltip.line2")
                .method_27694(style -> style.method_36139(0xAAAAAA)));
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43471("item.cnpcs-bbs-addon.bbs_form_tool.tooltip.line3")
                .method_27694(style -> style.method_36139(0xAAAAAA)));
        tooltip.add(class_2561.method_43471("item.cnpcs-bbs-addon.bbs_form_tool.tooltip.line4")
                .method_27694(style -> style.method_36139(0xAAAAAA)));
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43471("item.cnpcs-bbs-addon.bbs_form_tool.tooltip.requires")
                .method_27694(style -> style.method_36139(0xFFFF55)));
    }

    // Экземпляр предмета, чтобы ModCreativeTab мог безопасно ссылаться на него
    public static final class_1792 BBS_FORM_TOOL = new ItemBBSFormTool();

    /**
     * Registers the same instance that ModCreativeTab uses for its icon and entry, under the mod
     * id with the path "bbs_form_tool".
     */
    public static void register() {
        class_2378.method_10230(
                class_7923.field_41178,
                class_2960.method_60655(CnpcsBBSAddon.MOD_ID, "bbs_form_tool"),
                BBS_FORM_TOOL
        );

        CnpcsBBSAddon.LOGGER.info("Registered BBS Form Tool item");
    }
}
