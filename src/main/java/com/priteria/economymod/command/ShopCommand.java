/*
 * Registers /shop with setprice, setqty, remove and info, each taking the shop's block position.
 * The three editing subcommands check ShopData.isOwner against the caller's m_20148_, and remove
 * also accepts a source passing m_6761_(2). Info has no ownership check. Edits update ShopData and
 * then refresh the display through ShopStickItem.updateHologram, while remove takes the hologram
 * down before deleting the entry. Each handler returns 1 when it acts, and 0 when it refuses or
 * finds no shop.
 */
package com.priteria.economymod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.priteria.economymod.data.ShopData;
import com.priteria.economymod.item.ShopStickItem;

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
public class ShopCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();

        d.register(Commands.m_82127_("shop")
            .then(Commands.m_82127_("setprice")
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                    .then(Commands.m_82129_("price", LongArgumentType.longArg(1))
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            BlockPos pos = BlockPosArgument.m_264582_(ctx, "pos");
                            // On refusal nothing is written and a red notice is sent.
                            if (!ShopData.isOwner(pos, p.m_20148_())) {
                                p.m_213846_(Component.m_237113_("Pas votre shop.").m_130940_(ChatFormatting.RED));
                                return 0;
                            }
                            // The value is at least 1, because longArg(1) rejects smaller prices
                            // while parsing.
                            long price = LongArgumentType.getLong(ctx, "price");
                            // The stored price changes before updateHologram, which rebuilds the
                            // display from the position alone.
                            ShopData.setPrice(pos, price);
                            ShopStickItem.updateHologram((ServerLevel) p.m_9236_(), pos);
                            p.m_213846_(Component.m_237113_("✓ Prix : " + price + " ¢").m_130940_(ChatFormatting.GREEN));
                            return 1;
                        }))))
            .then(Commands.m_82127_("setqty")
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                    .then(Commands.m_82129_("qty", IntegerArgumentType.integer(1, 64))
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            BlockPos pos = BlockPosArgument.m_264582_(ctx, "pos");
                            if (!ShopData.isOwner(pos, p.m_20148_())) {
                                p.m_213846_(Component.m_237113_("Pas votre shop.").m_130940_(ChatFormatting.RED));
                                return 0;
                            }
                            // The value is between 1 and 64, because anything outside that range
                            // fails before the handler runs.
                            int qty = IntegerArgumentType.getInteger(ctx, "qty");
                            ShopData.setQty(pos, qty);
                            ShopStickItem.updateHologram((ServerLevel) p.m_9236_(), pos);
                            p.m_213846_(Component.m_237113_("✓ Qté/vente : x" + qty).m_130940_(ChatFormatting.GREEN));
                            return 1;
                        }))))
            .then(Commands.m_82127_("remove")
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                    .executes(ctx -> {
                        ServerPlayer p = ctx.getSource().m_81375_();
                        BlockPos pos = BlockPosArgument.m_264582_(ctx, "pos");
                        // A caller who is either the owner or a source passing m_6761_(2) may
                        // remove the shop; only a caller failing both checks is refused.
                        if (!ShopData.isOwner(pos, p.m_20148_()) && !ctx.getSource().m_6761_(2)) {
                            p.m_213846_(Component.m_237113_("Pas votre shop.").m_130940_(ChatFormatting.RED));
                            return 0;
                        }
                        // The display is removed first, then the data; the chest itself is not
                        // touched.
                        ShopStickItem.removeHologram((ServerLevel) p.m_9236_(), pos);
                        ShopData.remove(pos);
                        p.m_213846_(Component.m_237113_("✓ Shop supprimé. Le contenu du coffre reste en place.").m_130940_(ChatFormatting.GREEN));
                        return 1;
                    })))
            .then(Commands.m_82127_("info")
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                    .executes(ctx -> {
                        ServerPlayer p = ctx.getSource().m_81375_();
                        BlockPos pos = BlockPosArgument.m_264582_(ctx, "pos");
                        // ShopData.get returns null for a position with no shop, which ends info
                        // with 0.
                        ShopData.ShopEntry shop = ShopData.get(pos);
                        if (shop == null) {
                            p.m_213846_(Component.m_237113_("Pas de shop ici.").m_130940_(ChatFormatting.RED));
                            return 0;
                        }
                        // Stock is counted live with ShopStickItem.countAll at this position
                        // rather than read from the ShopEntry.
                        int stock = ShopStickItem.countAll(p.m_9236_(), pos);
                        p.m_213846_(Component.m_237113_("── Shop (" + pos.m_123344_() + ") ──").m_130940_(ChatFormatting.GOLD));
                        // Shows the owner name, the price, the quantity per sale and the counted
                        // stock, for example "Prix : 20 ¢ | x16 | Stock : 48".
                        p.m_213846_(Component.m_237113_("Proprio : " + shop.ownerName + " | Prix : " + shop.price + " ¢ | x" + shop.qty + " | Stock : " + stock).m_130940_(ChatFormatting.GRAY));
                        return 1;
                    }))));
    }
}
