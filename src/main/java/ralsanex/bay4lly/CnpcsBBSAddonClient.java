/*
 * Client-only startup: creates the single form cache kept in a static field, then registers the
 * client packet receivers and the end-of-tick handler.
 */
package ralsanex.bay4lly;

import ralsanex.bay4lly.client.ClientTickHandler;
import ralsanex.bay4lly.client.FormCache;
import ralsanex.bay4lly.client.network.BBSFormClientNetwork;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class CnpcsBBSAddonClient implements ClientModInitializer {
    private static FormCache formCache;

    @Override
    public void onInitializeClient() {
        CnpcsBBSAddon.LOGGER.info("CustomNPCs-BBS Forms Addon client initializing...");

        formCache = new FormCache();

        BBSFormClientNetwork.registerClientReceivers();

        ClientTickHandler.register();

        CnpcsBBSAddon.LOGGER.info("CustomNPCs-BBS Forms Addon client initialized!");
    }

    /**
     * Returns null until onInitializeClient has run, so callers reached before client setup get no
     * cache.
     */
    public static FormCache getFormCache() {
        return formCache;
    }
}
