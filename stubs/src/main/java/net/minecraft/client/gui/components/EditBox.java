// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setMaxLength */
    public void m_94199_(int n) { maxLength = n; if (value.length() > n) value = value.substring(0, n); }
    /** setHint */
    public void m_257771_(Component c) { hint = c; }
    public Component hint() { return hint; }
    /** setFilter */
    public void m_94153_(Predicate<String> f) { filter = f; }
    /** getValue */
    public String m_94155_() { return value; }

    /** setValue */
    public void m_94144_(String s) {
        if (!filter.test(s)) return;
        value = s.length() > maxLength ? s.substring(0, maxLength) : s;
    }

    /** setVisible */
    public void m_94194_(boolean v) { f_93624_ = v; }
    /** isVisible */
    public boolean m_94213_() { return f_93624_; }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!f_93624_ || !m_93696_()) return false;
        // Typed characters are always appended at the end, with no cursor, selection or
        // allowed-character check, unlike the game's EditBox.
        String next = value + c;
        if (next.length() <= maxLength && filter.test(next)) value = next;
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!f_93624_ || !m_93696_()) return false;
        // Only backspace (259) edits, always from the end.
        if (keyCode == 259 && !value.isEmpty()) m_94144_(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        String shown = value.isEmpty() && hint != null && !m_93696_() ? hint.getString() : value;
        g.m_280056_(font, shown, m_252754_() + 4, m_252907_() + (f_93619_ - 8) / 2, 0xE0E0E0, true);
    }
}
