/*
 * Sets up the addon at load time. It registers the form tool item and the creative tab, then the
 * payload types ahead of the server receivers that handle them, then the entity event hooks. It
 * also holds the shared logger, two channel keys built from the mod id, and presence checks for
 * the BBS and CustomNPCs mods.
 */
package ralsanex.bay4lly;

import ralsanex.bay4lly.events.EntityEventHandler;
import ralsanex.bay4lly.items.ItemBBSFormTool;
import ralsanex.bay4lly.items.ModCreativeTab;
import ralsanex.bay4lly.network.BBSFormSyncPacket;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CnpcsBBSAddon implements ModInitializer {
	public static final String MOD_ID = "cnpcs-bbs-addon";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Both channel keys use the mod id as namespace and differ only in their path.
	 */
	public static final class_2960 FORM_SYNC_CHANNEL = class_2960.method_60655(MOD_ID, "form_sync");

	public static final class_2960 FORM_REQUEST_CHANNEL = class_2960.method_60655(MOD_ID, "form_request");

	@Override
	public void onInitialize() {
		LOGGER.info("CustomNPCs-BBS Forms Addon initializing...");

		ItemBBSFormTool.register();
		ModCreativeTab.register();

		BBSFormSyncPacket.registerPayloadTypes();
		BBSFormSyncPacket.registerServerReceivers();

		EntityEventHandler.register();

		LOGGER.info("CustomNPCs-BBS Forms Addon initialized successfully!");
	}

	/**
	 * Reports whether the mod is present by trying to load one of its classes by name; a
	 * ClassNotFoundException becomes false instead of propagating.
	 */
	public static boolean isBBSLoaded() {
		try {
			Class.forName("mchorse.bbs_mod.BBSMod");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public static boolean isCustomNPCsLoaded() {
		try {
			Class.forName("noppes.npcs.CustomNpcs");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
