/*
 * Draws heist guidance on the client while heistActive is true and activeAtmPos is non-null. On
 * the GUI it draws a pulsing red border when the distance from mc.f_91074_ to the ATM exceeds
 * RADIUS. In the world it draws a flat circle of that radius around the ATM and a pulsing red box
 * around the ATM's block. Each handler computes the distance on its own, so the zone test runs
 * once per handler per frame. The world pass builds camera-relative coordinates once and hands
 * them to renderAtmOutline, which draws inside the render state that onRenderWorld sets up and
 * restores.
 */
package com.priteria.economymod.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "economymod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class HeistOverlayRenderer {

    /**
     * Read by both handlers; if either one is unset, neither handler draws anything.
     */
    public static BlockPos activeAtmPos = null;
    public static boolean heistActive = false;

    /**
     * Zone radius in blocks and also the radius of the drawn circle, so the visible edge matches
     * the in-zone test.
     */
    private static final double RADIUS = 50.0;
    /**
     * The circle is approximated by this many straight segments.
     */
    private static final int CIRCLE_SEGMENTS = 64;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !heistActive || activeAtmPos == null) return;
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return; // une seule fois par image

        // Square root of m_123331_ between the ATM and m_20183_ of the player; a distance of
        // exactly 50.0 still counts as inside because the test is <=.
        double distToAtm = Math.sqrt(activeAtmPos.m_123331_(mc.f_91074_.m_20183_()));
        boolean inZone = distToAtm <= RADIUS;

        // The border is a warning for being outside the zone, so nothing is drawn inside it.
        if (inZone) return;

        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();
        // The sine term swings pulse between 0.4 and 1.0 with a period of about 1.26 seconds (2π ×
        // 200 ms), so alpha runs from 72 to 180.
        float pulse = (float)(0.7 + 0.3 * Math.sin(System.currentTimeMillis() / 200.0));
        int alpha = (int)(180 * pulse);
        // Alpha goes into the top byte over pure red; at alpha 180 the colour is 0xB4FF0000.
        int color = (alpha << 24) | 0xFF0000;

        GuiGraphics g = event.getGuiGraphics();
        int thickness = 4;
        // Four bands, each thickness pixels wide, along the top, bottom, left and right edges of
        // the w by h screen; the corners overlap.
        g.m_280509_(0, 0, w, thickness, color);
        g.m_280509_(0, h - thickness, w, h, color);
        g.m_280509_(0, 0, thickness, h, color);
        g.m_280509_(w - thickness, 0, w, h, color);
    }

    @SubscribeEvent
    public static void onRenderWorld(RenderLevelStageEvent event) {
        // The event fires once per stage, so filtering on one stage keeps the shapes from being
        // drawn several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !heistActive || activeAtmPos == null) return;

        double camX = event.getCamera().m_90583_().f_82479_;
        double camY = event.getCamera().m_90583_().f_82480_;
        double camZ = event.getCamera().m_90583_().f_82481_;

        // Block centre in x and z, 0.1 above its base so the circle sits just above the floor,
        // each made relative to the camera position.
        double cx = activeAtmPos.m_123341_() + 0.5 - camX;
        double cy = activeAtmPos.m_123342_() + 0.1 - camY;
        double cz = activeAtmPos.m_123343_() + 0.5 - camZ;

        double distToAtm = Math.sqrt(activeAtmPos.m_123331_(mc.f_91074_.m_20183_()));
        boolean inZone = distToAtm <= RADIUS;

        // The circle is green inside the zone and red outside it.
        float r = inZone ? 0f : 1f;
        float g = inZone ? 1f : 0f;
        float b = 0f;

        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        RenderSystem.setShader(GameRenderer::m_172811_);
        // With depth testing off, the lines draw over terrain, so the circle and box stay visible
        // through blocks; depth testing is turned back on after both draws.
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.lineWidth(3f);

        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();
        buf.m_166779_(VertexFormat.Mode.DEBUG_LINE_STRIP, DefaultVertexFormat.f_85815_);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // i runs up to CIRCLE_SEGMENTS inclusive, giving 65 vertices; the last one repeats angle 0
        // (2π) so the line strip closes.
        for (int i = 0; i <= CIRCLE_SEGMENTS; i++) {
            double angle = 2 * Math.PI * i / CIRCLE_SEGMENTS;
            float x = (float)(cx + RADIUS * Math.cos(angle));
            float z = (float)(cz + RADIUS * Math.sin(angle));
            buf.m_252986_(matrix, x, (float)cy, z).m_85950_(r, g, b, 0.8f).m_5752_();
        }

        tess.m_85914_();

        // Called before the state is restored, so the outline shares the shader, the blending and
        // the disabled depth test.
        renderAtmOutline(poseStack, cx, cy, cz);

        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }

    /**
     * Draws the 12 edges of a one-block cube at the ATM, reusing the camera-relative centre
     * coordinates from onRenderWorld.
     */
    private static void renderAtmOutline(PoseStack poseStack, double cx, double cy, double cz) {
        // Slower pulse than the GUI border: alpha runs from 0.4 to 1.0 over about 1.88 seconds.
        float pulse = (float)(0.7 + 0.3 * Math.sin(System.currentTimeMillis() / 300.0));
        float r = 1f, g = 0f, b = 0f, a = pulse;

        // Undoes the +0.5 and +0.1 offsets to get the block's minimum corner.
        double x = cx - 0.5, y = cy - 0.1, z = cz - 0.5;

        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();
        buf.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
        Matrix4f m = poseStack.m_85850_().m_252922_();

        // Four bottom edges first, then four top edges, then four vertical edges.
        line(buf, m, x,y,z, x+1,y,z, r,g,b,a);
        line(buf, m, x+1,y,z, x+1,y,z+1, r,g,b,a);
        line(buf, m, x+1,y,z+1, x,y,z+1, r,g,b,a);
        line(buf, m, x,y,z+1, x,y,z, r,g,b,a);
        line(buf, m, x,y+1,z, x+1,y+1,z, r,g,b,a);
        line(buf, m, x+1,y+1,z, x+1,y+1,z+1, r,g,b,a);
        line(buf, m, x+1,y+1,z+1, x,y+1,z+1, r,g,b,a);
        line(buf, m, x,y+1,z+1, x,y+1,z, r,g,b,a);
        line(buf, m, x,y,z, x,y+1,z, r,g,b,a);
        line(buf, m, x+1,y,z, x+1,y+1,z, r,g,b,a);
        line(buf, m, x+1,y,z+1, x+1,y+1,z+1, r,g,b,a);
        line(buf, m, x,y,z+1, x,y+1,z+1, r,g,b,a);

        tess.m_85914_();
    }

    /**
     * Adds both endpoints of one segment in the same colour; DEBUG_LINES pairs vertices two by
     * two, so each call must add a whole pair.
     */
    private static void line(BufferBuilder buf, Matrix4f m,
                              double x1, double y1, double z1,
                              double x2, double y2, double z2,
                              float r, float g, float b, float a) {
        buf.m_252986_(m, (float)x1, (float)y1, (float)z1).m_85950_(r, g, b, a).m_5752_();
        buf.m_252986_(m, (float)x2, (float)y2, (float)z2).m_85950_(r, g, b, a).m_5752_();
    }
}
