// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/** Records what is drawn: texts and fills, for the console. */
public class GuiGraphics {
    public final List<String> texts = new ArrayList<>();
    public final List<String> fills = new ArrayList<>();
    private int ox, oy;

    public void translate(int dx, int dy) { ox += dx; oy += dy; }

    /** drawString */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        // Only the text, with formatting removed, and its offset position are recorded; nothing is
        // actually drawn, unlike the game.
        texts.add(ChatFormatting.m_126649_(text) + " @" + (x + ox) + "," + (y + oy));
        return x + font.m_92895_(text);
    }

    /** drawString */
    public int m_280488_(Font font, String text, int x, int y, int color) { return m_280056_(font, text, x, y, color, true); }

    /** drawCenteredString */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280137_(font, text.getString(), x, y, color); }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(String.format("fill %d,%d %d,%d #%08X", x1 + ox, y1 + oy, x2 + ox, y2 + oy, color));
    }
}
