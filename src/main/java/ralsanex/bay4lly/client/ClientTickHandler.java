/*
 * Hooks an end-of-client-tick callback that advances every form wrapper held by
 * BBSFormNpcRenderer.
 */
package ralsanex.bay4lly.client;

import ralsanex.bay4lly.CnpcsBBSAddon;
import ralsanex.bay4lly.client.render.BBSFormNpcRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ClientTickHandler {

    private static boolean initialized = false;

    public static void register() {
        // The flag makes repeat calls to register do nothing, so the callback is added only once.
        if (initialized) {
            return;
        }

        ClientTickEvents.END_CLIENT_TICK.register(ClientTickHandler::onClientTick);

        initialized = true;
        CnpcsBBSAddon.LOGGER.info("Registered client tick handler for BBS form animations");
    }

    private static void onClientTick(class_310 client) {
        // Skips the tick while field_1687 is null or method_1493 returns true.
        if (client.field_1687 == null || client.method_1493()) {
            return;
        }

        BBSFormNpcRenderer.tickAllWrappers();
    }
}
