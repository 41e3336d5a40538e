// Stand-in for Minecraft's MinecraftServer: the integrated server whose thread runs the handlers' tasks.
package net.minecraft.server;

public class MinecraftServer {

    /**
     * Client and server share one thread here, so a task runs at once, as it does on the server thread.
     */
    public void execute(Runnable task) {
        task.run();
    }
}
