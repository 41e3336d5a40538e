// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a connected player on the server, keeping what it was last told.
package net.minecraft;

public class class_3222 extends class_1657 {

    private class_2561 lastMessage;
    private boolean lastMessageOverlay;

    public class_3222(class_3218 world, String name) {
        super(world);
        this.name = name;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        this.lastMessage = message;
        this.lastMessageOverlay = overlay;
    }

    public class_2561 getLastMessage() {
        return lastMessage;
    }

    public boolean isLastMessageOverlay() {
        return lastMessageOverlay;
    }
}
