// Stand-in for Fabric API's ClientPlayNetworking: the one client, connected to its player on the integrated server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {

    private static final Map<class_2960, PlayPayloadHandler<?>> HANDLERS = new HashMap<>();
    private static class_3222 connectedPlayer;

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return HANDLERS.putIfAbsent(type.id(), handler) == null;
    }

    /**
     * The host connects the client to its player on the server, as joining a world does.
     */
    public static void connect(class_3222 player) {
        connectedPlayer = player;
    }

    public static void send(class_8710 payload) {
        if (connectedPlayer == null) {
            throw new IllegalStateException("Cannot send packets when not in game");
        }
        // Passes the payload on to ServerPlayNetworking within this call; Fabric writes it to the
        // connection instead.
        ServerPlayNetworking.receive(connectedPlayer, PayloadTypeRegistry.playC2S().transfer(payload));
    }

    /**
     * Hands a payload decoded for this player to the client's handler, when the player is the client's.
     */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) HANDLERS.get(payload.method_56479().id());
        if (player == connectedPlayer && handler != null) {
            handler.receive(payload, new Context(class_310.method_1551()));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {

        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }
}
