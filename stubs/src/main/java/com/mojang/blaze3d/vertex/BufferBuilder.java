// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Draws nothing. */
public class BufferBuilder implements VertexConsumer {
    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {}

    @Override public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) { return this; }
    @Override public VertexConsumer m_85950_(float r, float g, float b, float a) { return this; }
    @Override public void m_5752_() {}
}
