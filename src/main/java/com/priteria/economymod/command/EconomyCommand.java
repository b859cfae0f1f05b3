/*
 * Registers /givemoney, which credits a chosen player through BankData.creditWelcome and tells
 * both that player and the sender. Also registers /richesse, which lists the three highest
 * balances from BankData. /givemoney is limited to sources passing m_6761_(2); /richesse has no
 * such check. The ranking copies the balance entries into a new list before sorting.
 */
package com.priteria.economymod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.priteria.economymod.data.BankData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "economymod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EconomyCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();

        // /givemoney <player> <amount>
        d.register(Commands.m_82127_("givemoney")
            .requires(src -> src.m_6761_(2))
            .then(Commands.m_82129_("joueur", EntityArgument.m_91466_())
                .then(Commands.m_82129_("montant", LongArgumentType.longArg(1))
                    .executes(ctx -> {
                        ServerPlayer target = EntityArgument.m_91474_(ctx, "joueur");
                        // The amount is at least 1, because longArg(1) rejects smaller values
                        // while parsing.
                        long amount = LongArgumentType.getLong(ctx, "montant");
                        // The amount is credited under the target's m_20148_ key.
                        BankData.creditWelcome(target.m_20148_(), amount);
                        target.m_213846_(Component.m_237113_(
                            "✓ Vous avez reçu §a" + amount + " ¢§f sur votre compte !").m_130940_(ChatFormatting.GREEN));
                        ctx.getSource().m_288197_(() -> Component.m_237113_(
                            "✓ " + amount + " ¢ crédités sur le compte de " + target.m_7755_().getString())
                            .m_130940_(ChatFormatting.GREEN), true);
                        return 1;
                    }))));

        // /richesse — classement des plus riches
        d.register(Commands.m_82127_("richesse")
            .executes(ctx -> {
                var all = BankData.getAllBalances();
                // With no accounts, a red notice is sent and 0 is returned.
                if (all.isEmpty()) {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Aucun compte enregistré.")
                        .m_130940_(ChatFormatting.RED), false);
                    return 0;
                }

                // Trier par solde décroissant
                List<Map.Entry<UUID, Long>> sorted = new ArrayList<>(all.entrySet());
                // Comparing b to a sorts from highest to lowest, so balances 40, 900 and 250
                // become 900, 250 and 40.
                sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));

                ctx.getSource().m_288197_(() -> Component.m_237113_("━━━ 🏆 Top Richesse ━━━")
                    .m_130940_(ChatFormatting.GOLD), false);

                // Holds exactly three medals, matching the cap of 3 below, so medals[rank] stays
                // in range.
                String[] medals = { "§6🥇", "§7🥈", "§c🥉" };
                // With two accounts max is 2, and only the first two medals are used.
                int max = Math.min(3, sorted.size()); // top 3 uniquement

                for (int i = 0; i < max; i++) {
                    Map.Entry<UUID, Long> entry = sorted.get(i);
                    String name = BankData.getPlayerName(entry.getKey());
                    long bal = entry.getValue();
                    // Copy of i for the lambda, which can only capture an effectively final
                    // variable.
                    int rank = i;
                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                        medals[rank] + " §f" + name + " §7— §a" + bal + " ¢"
                    ), false);
                }

                ctx.getSource().m_288197_(() -> Component.m_237113_("━━━━━━━━━━━━━━━━━━━━")
                    .m_130940_(ChatFormatting.GOLD), false);
                return 1;
            }));
    }
}
