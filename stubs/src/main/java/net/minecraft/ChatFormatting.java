// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft;

public enum ChatFormatting {
    GOLD('6'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f');

    private final char code;

    ChatFormatting(char code) { this.code = code; }

    @Override public String toString() { return "\u00a7" + code; }

    /** stripFormatting */
    public static String m_126649_(String s) { return s == null ? null : s.replaceAll("\u00a7.", ""); }
}
