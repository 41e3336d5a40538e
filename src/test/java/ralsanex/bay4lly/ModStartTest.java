/*
 * Checks that starting the mod registers the tool and its creative tab under MOD_ID, that the tab
 * shows the single tool stack under its translated name, and that both BBS and CustomNPCs report
 * as loaded.
 */
package ralsanex.bay4lly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ralsanex.bay4lly.items.ItemBBSFormTool;
import ralsanex.bay4lly.items.ModCreativeTab;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class ModStartTest {

    @Test
    void startRegistersTheToolAndTheTabThatListsIt() {
        // start only triggers TestMod's static initializer, so the entrypoints run once for the
        // whole test run no matter which test class loads first.
        TestMod.start();

        assertSame(ItemBBSFormTool.BBS_FORM_TOOL, class_7923.field_41178.get(class_2960.method_60655(CnpcsBBSAddon.MOD_ID, "bbs_form_tool")));
        assertSame(ModCreativeTab.CNPCS_BBS_TAB, class_7923.field_44687.get(class_2960.method_60655(CnpcsBBSAddon.MOD_ID, "main")));
        assertEquals("CustomNPCs BBS Forms", ModCreativeTab.CNPCS_BBS_TAB.getDisplayName().getString());

        List<class_1799> entries = ModCreativeTab.CNPCS_BBS_TAB.getDisplayStacks();
        assertEquals(1, entries.size());
        assertSame(ItemBBSFormTool.BBS_FORM_TOOL, entries.get(0).getItem());
        assertTrue(CnpcsBBSAddon.isBBSLoaded() && CnpcsBBSAddon.isCustomNPCsLoaded());
    }
}
