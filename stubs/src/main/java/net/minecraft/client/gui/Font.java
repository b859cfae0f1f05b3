// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.client.gui;

import net.minecraft.ChatFormatting;

public class Font {
    /** width */
    public int m_92895_(String s) { return ChatFormatting.m_126649_(s).length() * 6; }
}
