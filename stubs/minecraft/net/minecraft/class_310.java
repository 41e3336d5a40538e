// Stand-in for Minecraft's MinecraftClient (class_310): the one client, with its world and renderer.
package net.minecraft;

public class class_310 {

    private static final class_310 INSTANCE = new class_310();

    public class_638 field_1687;
    public final class_757 field_1773 = new class_757();
    public boolean paused;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public boolean method_1493() {
        return paused;
    }

    /**
     * Client and server share one thread here, so a task runs at once, as it does on the render thread.
     */
    public void execute(Runnable task) {
        task.run();
    }
}
