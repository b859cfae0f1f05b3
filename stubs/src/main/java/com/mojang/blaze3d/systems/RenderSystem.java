// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

/** Rendering does nothing here. */
public class RenderSystem {
    public static void setShader(Supplier<ShaderInstance> shader) {}
    public static void disableDepthTest() {}
    public static void enableDepthTest() {}
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void lineWidth(float width) {}
}
