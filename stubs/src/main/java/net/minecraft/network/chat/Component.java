// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component {
    String getString();

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(() -> text); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(() -> Language.get(key)); }

    /** empty */
    static MutableComponent m_237119_() { return m_237113_(""); }
}
