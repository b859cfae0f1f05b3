/*
 * Registers /buyorder with setprice, setqty and remove subcommands, each addressing a buy order by
 * block position. Each subcommand checks BuyOrderData.isOwner against the caller's m_20148_, and
 * remove also accepts a source passing m_6761_(2). A successful edit writes to BuyOrderData first
 * and then calls SellingStickItem.updateHologram, so the display shows the new value. Removal
 * takes the hologram down before deleting the entry. Each branch returns 1 on success and 0 when
 * it refuses.
 */
package com.priteria.economymod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.priteria.economymod.data.BuyOrderData;
import com.priteria.economymod.item.SellingStickItem;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "economymod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BuyOrderCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();

        d.register(Commands.m_82127_("buyorder")
            .then(Commands.m_82127_("setprice")
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                    .then(Commands.m_82129_("price", LongArgumentType.longArg(1))
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            BlockPos pos = BlockPosArgument.m_264582_(ctx, "pos");
                            // A refused caller gets a red message and nothing is written.
                            if (!BuyOrderData.isOwner(pos, p.m_20148_())) {
                                p.m_213846_(Component.m_237113_("Pas votre ordre d'achat.").m_130940_(ChatFormatting.RED));
                                return 0;
                            }
                            // The value is at least 1 here, because longArg(1) rejects smaller
                            // prices while parsing.
                            long price = LongArgumentType.getLong(ctx, "price");
                            // The data must be stored first, because updateHologram receives only
                            // the level and the position.
                            BuyOrderData.setPrice(pos, price);
                            SellingStickItem.updateHologram((ServerLevel) p.m_9236_(), pos);
                            p.m_213846_(Component.m_237113_("✓ Prix offert : " + price + " ¢").m_130940_(ChatFormatting.GREEN));
                            return 1;
                        }))))
            .then(Commands.m_82127_("setqty")
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                    .then(Commands.m_82129_("qty", IntegerArgumentType.integer(1, 64))
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            BlockPos pos = BlockPosArgument.m_264582_(ctx, "pos");
                            if (!BuyOrderData.isOwner(pos, p.m_20148_())) {
                                p.m_213846_(Component.m_237113_("Pas votre ordre d'achat.").m_130940_(ChatFormatting.RED));
                                return 0;
                            }
                            // IntegerArgumentType.integer(1, 64) rejects 0 or 65 before the
                            // handler runs, so qty is always between 1 and 64.
                            int qty = IntegerArgumentType.getInteger(ctx, "qty");
                            BuyOrderData.setQty(pos, qty);
                            SellingStickItem.updateHologram((ServerLevel) p.m_9236_(), pos);
                            p.m_213846_(Component.m_237113_("✓ Qté/vente : x" + qty).m_130940_(ChatFormatting.GREEN));
                            return 1;
                        }))))
            .then(Commands.m_82127_("remove")
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                    .executes(ctx -> {
                        ServerPlayer p = ctx.getSource().m_81375_();
                        BlockPos pos = BlockPosArgument.m_264582_(ctx, "pos");
                        // A caller who is either the owner or a source passing m_6761_(2) may
                        // remove the order; only a caller failing both checks is refused.
                        if (!BuyOrderData.isOwner(pos, p.m_20148_()) && !ctx.getSource().m_6761_(2)) {
                            p.m_213846_(Component.m_237113_("Pas votre ordre d'achat.").m_130940_(ChatFormatting.RED));
                            return 0;
                        }
                        // The hologram is cleared first and the stored order is deleted
                        // afterwards, the same order ShopCommand uses.
                        SellingStickItem.removeHologram((ServerLevel) p.m_9236_(), pos);
                        BuyOrderData.remove(pos);
                        p.m_213846_(Component.m_237113_("✓ Ordre d'achat supprimé.").m_130940_(ChatFormatting.GREEN));
                        return 1;
                    })))
        );
    }
}
