/*
 * Tests the form tool item: its tooltip lines, what a right-click on an NPC does and how a sneak
 * right-click clears a form. A plain use on the server NPC returns CONSUME and opens
 * BBSFormSelectorMenu on the client for the matching client copy, while a use on a plain
 * class_1309 returns field_5811 and leaves the open menu in place. A sneak use clears the form on
 * both sides and reports to the player's overlay, or says the NPC has none.
 */
package ralsanex.bay4lly.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ralsanex.bay4lly.TestMod;
import ralsanex.bay4lly.client.BBSFormToolHandler;
import ralsanex.bay4lly.client.gui.BBSFormSelectorMenu;
import ralsanex.bay4lly.data.BBSFormModelData;
import ralsanex.bay4lly.example.IntegratedWorld;

import java.util.ArrayList;
import java.util.List;

import mchorse.bbs_mod.ui.framework.UIBaseMenu;
import mchorse.bbs_mod.ui.framework.UIScreen;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ItemBBSFormToolTest {

    @BeforeAll
    static void start() {
        TestMod.start();
    }

    @Test
    void tooltipGivesItsTranslatedLines() {
        List<class_2561> tooltip = new ArrayList<>();
        // The tooltip is filled into the list passed in; its empty strings are the blank lines
        // between the three parts.
        ItemBBSFormTool.BBS_FORM_TOOL.method_7851(new class_1799(ItemBBSFormTool.BBS_FORM_TOOL), class_1792.class_9635.DEFAULT, tooltip, class_1836.BASIC);

        List<String> lines = tooltip.stream().map(class_2561::getString).toList();
        assertEquals(List.of("Right-click an NPC to choose", "the BBS form it wears", "", "Sneak and right-click an NPC",
                "to clear its form", "", "Requires CustomNPCs and the BBS mod"), lines);
    }

    @Test
    void useOnNpcOpensTheSelectorOnTheClientAndPassesOnAnotherEntity() {
        IntegratedWorld world = new IntegratedWorld();

        assertEquals(class_1269.CONSUME, world.useTool(world.npc));
        UIBaseMenu menu = UIScreen.getMenu();
        assertInstanceOf(BBSFormSelectorMenu.class, menu);
        // The NPC selected on the client is the client copy, not the server instance the tool was
        // used on.
        assertSame(world.clientNpc, BBSFormToolHandler.getSelectedNpc());
        assertNotNull(IntegratedWorld.openPalette());

        // A class_1309 that is not a CustomNPCs NPC gets field_5811 and no new menu; the same menu
        // object stays open.
        assertEquals(class_1269.field_5811, world.useTool(new class_1309(world.serverWorld)));
        assertSame(menu, UIScreen.getMenu());
    }

    @Test
    void sneakUseClearsTheFormAndTellsThePlayerOrSaysThereIsNone() {
        IntegratedWorld world = new IntegratedWorld();
        BBSFormModelData.setBBSForm(world.npc.modelData, BBSFormModelData.createModelForm("zombie"));
        BBSFormModelData.setBBSForm(world.clientNpc.modelData, BBSFormModelData.createModelForm("zombie"));
        // Both sides get the form first so the clear can be checked on each; method_5660(true)
        // makes the use a sneak use.
        world.player.method_5660(true);

        world.useTool(world.npc);
        assertEquals("BBS form cleared", world.player.getLastMessage().getString());
        assertTrue(world.player.isLastMessageOverlay());
        assertFalse(BBSFormModelData.hasBBSForm(world.npc.modelData));
        assertFalse(BBSFormModelData.hasBBSForm(world.clientNpc.modelData));

        // The second sneak use finds nothing to clear and says so.
        world.useTool(world.npc);
        assertEquals("This NPC has no BBS form", world.player.getLastMessage().getString());
    }
}
