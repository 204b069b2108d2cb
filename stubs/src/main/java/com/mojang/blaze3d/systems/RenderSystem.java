// Stand-in for Mojang's RenderSystem: records the depth-test switch, draws nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static boolean depthTest = true;

    private RenderSystem() {
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static boolean depthTestEnabled() {
        return depthTest;
    }
}
