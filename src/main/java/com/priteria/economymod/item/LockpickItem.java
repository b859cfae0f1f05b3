/*
 * Only supplies tooltip lines for the lockpick; the class adds no use behaviour of its own beyond
 * Item.
 */
package com.priteria.economymod.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Crochet (Lockpick) : s'utilise sur un ATM pour tenter un braquage.
 */
public class LockpickItem extends Item {

    public LockpickItem(Properties props) { super(props); }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // The conditions in these lines are not checked by this class, which only adds text.
        tooltip.add(Component.m_237113_("§7Utilisez sur un ATM pour tenter un braquage"));
        tooltip.add(Component.m_237113_("§c⚠ Nécessite 3 minimum joueurs en ligne"));
        tooltip.add(Component.m_237113_("§eChances augmentent à chaque échec"));
    }
}
