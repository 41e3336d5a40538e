/*
 * Builds a creative-menu tab with a translated title, an icon stack of the BBS form tool, and that
 * tool as its only entry, then registers it under the mod id with the path "main". The tab is
 * built when this class initializes and reads ItemBBSFormTool.BBS_FORM_TOOL, which that class
 * creates in its own static initializer.
 */
package ralsanex.bay4lly.items;

import ralsanex.bay4lly.CnpcsBBSAddon;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModCreativeTab {

    public static final class_1761 CNPCS_BBS_TAB = FabricItemGroup.builder()
            .method_47321(class_2561.method_43471("itemGroup.cnpcs-bbs-addon.main"))
            .method_47320(() -> new class_1799(ItemBBSFormTool.BBS_FORM_TOOL))
            .method_47317((params, output) -> {
                // Only the tool is added here; any other item needs its own line here to appear in
                // this tab.
                output.method_45421(ItemBBSFormTool.BBS_FORM_TOOL);
            })
            .method_47324();

    public static void register() {
        class_2378.method_10230(
                class_7923.field_44687,
                class_2960.method_60655(CnpcsBBSAddon.MOD_ID, "main"),
                CNPCS_BBS_TAB
        );

        CnpcsBBSAddon.LOGGER.info("Registered creative tab");
    }
}
