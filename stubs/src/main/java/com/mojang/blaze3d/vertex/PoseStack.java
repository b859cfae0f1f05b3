// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class PoseStack {
    private final Pose pose = new Pose();

    /** pushPose */
    public void m_85836_() {}
    /** popPose */
    public void m_85849_() {}
    /** last */
    public Pose m_85850_() { return pose; }

    public static class Pose {
        private final Matrix4f matrix = new Matrix4f();

        /** pose */
        public Matrix4f m_252922_() { return matrix; }
    }
}
