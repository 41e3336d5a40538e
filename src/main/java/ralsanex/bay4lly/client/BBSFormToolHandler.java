/*
 * Opens the BBS form selector menu for a chosen NPC and keeps that NPC in a static field. Other
 * client code reads it with getSelectedNpc and drops it with clearSelectedNpc.
 */
package ralsanex.bay4lly.client;

import ralsanex.bay4lly.CnpcsBBSAddon;
import ralsanex.bay4lly.client.gui.BBSFormSelectorMenu;

import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import noppes.npcs.entity.EntityCustomNpc;

@Environment(EnvType.CLIENT)
public class BBSFormToolHandler {

    private static EntityCustomNpc selectedNpc = null;

    public static void openFormSelector(EntityCustomNpc npc) {
        if (npc == null) {
            CnpcsBBSAddon.LOGGER.warn("Cannot open form selector: NPC is null");
            return;
        }

        // Stored before the menu is built, so the NPC stays selected even if opening the menu
        // fails below.
        selectedNpc = npc;

        CnpcsBBSAddon.LOGGER.info("Opening BBS Form selector for NPC ID: {}", npc.method_5628());

        try {
            BBSFormSelectorMenu menu = new BBSFormSelectorMenu(npc);

            // UIScreen.open is looked up and invoked as a static method by reflection; any
            // failure, including missing classes, is logged rather than thrown.
            Class<?> uiScreenClass = Class.forName("mchorse.bbs_mod.ui.framework.UIScreen");
            Method openMethod = uiScreenClass.getMethod("open", Class.forName("mchorse.bbs_mod.ui.framework.UIBaseMenu"));
            openMethod.invoke(null, menu);
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to open BBS Form selector GUI", e);
        }
    }

    public static EntityCustomNpc getSelectedNpc() {
        return selectedNpc;
    }

    public static void clearSelectedNpc() {
        selectedNpc = null;
    }
}
