// Stand-in for Minecraft's RenderSystem: no graphics device here, so the state calls do nothing.
package com.mojang.blaze3d.systems;

public class RenderSystem {

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }
}
