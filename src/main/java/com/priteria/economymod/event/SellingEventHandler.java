/*
 * Turns chests and barrels marked in BuyOrderData into buy orders that other players sell into. A
 * non-owner's right-click is canceled and, when m_5776_() is false, becomes trySell. trySell
 * checks, in order, a per-seller cooldown, the order's settings, the buyer's bank balance, the
 * seller's inventory and the container's free slots. Only then does it debit the buyer, move the
 * items into the container and pay the seller in coin items. resolveOrderPos lets both the click
 * and break handlers treat either half of a double chest as the marked half.
 */
package com.priteria.economymod.event;

import com.priteria.economymod.data.BankData;
import com.priteria.economymod.data.BuyOrderData;
import com.priteria.economymod.init.ModItems;
import com.priteria.economymod.item.SellingStickItem;
import com.priteria.economymod.item.ShopStickItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "economymod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SellingEventHandler {

    /**
     * Time of each seller's last accepted attempt, keyed by m_20148_(). This class writes entries
     * but never removes them.
     */
    private static final Map<UUID, Long> lastSell = new HashMap<>();
    private static final long COOLDOWN_MS = 500;

    /**
     * Resolve the selling position for a clicked block:
     * If the clicked block itself is a marked order → use it.
     * If it's half of a marked double chest → use the connected half.
     * Returns null if no order is associated with this block.
     */
    public static BlockPos resolveOrderPos(LevelAccessor level, BlockPos clicked) {
        if (BuyOrderData.isOrder(clicked)) return clicked;

        BlockState state = level.m_8055_(clicked);
        if (state.m_60734_() instanceof ChestBlock
          && state.m_61138_(ChestBlock.f_51479_)
                && state.m_61143_(ChestBlock.f_51479_) != ChestType.SINGLE) {
            BlockPos neighbor = clicked.m_121945_(ChestBlock.m_51584_(state));
            if (BuyOrderData.isOrder(neighbor)) return neighbor;
        }
        return null;
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        BlockPos clicked = event.getPos();
        Block block = event.getLevel().m_8055_(clicked).m_60734_();

        // On right-click, order protection applies only to barrels and chests; onBlockBreak has no
        // such block check.
        if (!(block instanceof BarrelBlock) && !(block instanceof ChestBlock)) return;

        BlockPos orderPos = resolveOrderPos(event.getLevel(), clicked);
        if (orderPos == null) return;

        Player player = event.getEntity();

        // Owner: full access
        if (BuyOrderData.isOwner(orderPos, player.m_20148_())) return;

        // Non-owner: block everything (use item = sell attempt on server)
        event.setCanceled(true);
        // Both block use and item use are denied, so neither the container nor the held item acts;
        // any sale happens through trySell instead.
        event.setUseBlock(Event.Result.DENY);
        event.setUseItem(Event.Result.DENY);

        // The casts below depend on this check: trySell runs only when m_5776_() is false.
        if (event.getLevel().m_5776_()) return;

        trySell((ServerPlayer) player, (ServerLevel) event.getLevel(), orderPos);
    }

    private static void trySell(ServerPlayer seller, ServerLevel level, BlockPos pos) {
        long now = System.currentTimeMillis();
        Long last = lastSell.get(seller.m_20148_());
        // The timestamp is stored before any other check, so a failed attempt also restarts the
        // cooldown. With a first click at 1000 ms, a click at 1300 ms is ignored and not recorded,
        // and one at 1500 ms passes.
        if (last != null && now - last < COOLDOWN_MS) return;
        lastSell.put(seller.m_20148_(), now);

        BuyOrderData.BuyEntry order = BuyOrderData.get(pos);
        // A null entry ends the attempt with no message.
        if (order == null) return;

        // A qty of zero or less counts as an unconfigured order.
        if (order.qty <= 0) {
            seller.m_213846_(Component.m_237113_("Cet ordre n'est pas configuré.")
                    .m_130940_(ChatFormatting.RED));
            return;
        }

        // The whole order is sold in one go: pricePerUnit 25 with qty 16 gives 400.
        long totalPrice = order.pricePerUnit * order.qty;

        // Buyer balance check
        long buyerBalance = BankData.getBalance(order.ownerUUID);
        // An early check that shows the balance; the result of BankData.debit is still tested
        // below.
        if (buyerBalance < totalPrice) {
            seller.m_213846_(Component.m_237113_(
                "L'acheteur n'a pas assez de fonds ! (§c" + buyerBalance + " ¢§f disponibles)")
                        .m_130940_(ChatFormatting.RED));
            return;
        }

        // Items check — from seller inventory, by wanted item
        ItemStack wantedItem = ShopStickItem.getFirstItem(level, pos);
        // When wantedItem.m_41619_() is true, null is passed, so any stack the seller holds in
        // enough number qualifies, and the message shows "?".
        ItemStack sellerItem = findItemInInventory(seller, wantedItem.m_41619_() ? null : wantedItem, order.qty);
        if (sellerItem == null) {
            seller.m_213846_(Component.m_237113_(
                "Vous n'avez pas les items requis (x" + order.qty + " " +
                (wantedItem.m_41619_() ? "?" : wantedItem.m_41786_().getString()) + ")")
                        .m_130940_(ChatFormatting.RED));
            return;
        }

        String itemName = sellerItem.m_41786_().getString();

        // Chest capacity check — BEFORE taking money
        if (!hasSpace(level, pos, order.qty)) {
            seller.m_213846_(Component.m_237113_("Le coffre de l'acheteur est plein !")
                    .m_130940_(ChatFormatting.RED));
            return;
        }

        // Transaction: debit buyer, remove items from seller, deposit in chest, give coins
        if (!BankData.debit(order.ownerUUID, totalPrice)) {
            seller.m_213846_(Component.m_237113_("Erreur : fonds insuffisants.")
                    .m_130940_(ChatFormatting.RED));
            return;
        }

        // Copy before removal: the matched stack may be emptied by removeFromInventory
        ItemStack toDeposit = sellerItem.m_41777_();
        // The copy's count becomes order.qty, the amount deposited into the container.
        toDeposit.m_41764_(order.qty);

        // Matching uses toDeposit, so the reference stays intact after the source slot is drained.
        // If items fall short, creditWelcome refunds the buyer before returning.
        if (!removeFromInventory(seller, toDeposit, order.qty)) {
            BankData.creditWelcome(order.ownerUUID, totalPrice); // rollback
            seller.m_213846_(Component.m_237113_("Erreur : items introuvables.")
                    .m_130940_(ChatFormatting.RED));
            return;
        }

        // The deposit and payout run only after both the debit and the removal have succeeded.
        ShopStickItem.giveToContainer(level, pos, toDeposit, order.qty);
        giveCoinsToPlayer(seller, totalPrice);

        // Refresh hologram
        SellingStickItem.updateHologram(level, pos);

        seller.m_213846_(Component.m_237113_("✓ Vendu ! ")
                .m_130940_(ChatFormatting.GREEN)
                .m_7220_(Component.m_237113_(order.qty + "x " + itemName)
                        .m_130940_(ChatFormatting.WHITE))
                .m_7220_(Component.m_237113_(" — " + totalPrice + " ¢ reçus")
                        .m_130940_(ChatFormatting.GOLD)));
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private static ItemStack findItemInInventory(Player player, ItemStack wanted, int qty) {
        // For each candidate slot, the whole inventory is rescanned to total every stack that
        // m_41656_ matches with it. The first candidate whose total reaches qty is returned: for
        // qty 16, matching stacks of 10 and 8 total 18, so the first of them is returned.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            if (s.m_41619_()) continue;
            // Stacks of Items.f_41852_ are skipped even when wanted is null.
            if (s.m_41720_() == Items.f_41852_) continue;
            if (wanted != null && !ItemStack.m_41656_(s, wanted)) continue;
            int total = 0;
            for (int j = 0; j < player.m_150109_().m_6643_(); j++) {
                ItemStack s2 = player.m_150109_().m_8020_(j);
                if (ItemStack.m_41656_(s, s2)) total += s2.m_41613_();
            }
            if (total >= qty) return s;
        }
        return null;
    }

    private static boolean removeFromInventory(Player player, ItemStack match, int count) {
        // Slots are drained in index order until count is met. For 16 with stacks of 10 and 8, the
        // first gives 10 and the second 6, leaving 2. On false, whatever was already taken stays
        // removed.
        int left = count;
        for (int i = 0; i < player.m_150109_().m_6643_() && left > 0; i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            if (ItemStack.m_41656_(s, match)) {
                int take = Math.min(s.m_41613_(), left);
                s.m_41774_(take);
                left -= take;
            }
        }
        return left == 0;
    }

    private static boolean hasSpace(ServerLevel level, BlockPos pos, int qty) {
        // A block entity that is not a RandomizableContainerBlockEntity counts as full. Otherwise
        // a single slot where m_41619_() is true makes the result true.
        if (!(level.m_7702_(pos) instanceof RandomizableContainerBlockEntity c)) return false;
        int freeSlots = 0;
        for (int i = 0; i < c.m_6643_(); i++) {
            if (c.m_8020_(i).m_41619_()) freeSlots++;
        }
        return freeSlots > 0;
    }

    private static void giveCoinsToPlayer(Player player, long amount) {
        long rem = amount;
        // Pays greedily from the largest coin in stacks of at most 64. 2345 gives 2, 3, 4 and 5
        // coins of 1000, 100, 10 and 1; 70,000 gives a stack of 64 and then one of 6 coins of
        // 1000.
        long[] denoms = {1000, 100, 10, 1};
        Item[] items  = {
            ModItems.COIN_1000.get(), ModItems.COIN_100.get(),
            ModItems.COIN_10.get(),   ModItems.COIN_1.get()
        };
        for (int d = 0; d < denoms.length && rem > 0; d++) {
            while (rem >= denoms[d]) {
                int count = (int) Math.min(rem / denoms[d], 64);
                ItemStack stack = new ItemStack(items[d], count);
                // If m_36054_ returns false, the stack goes to m_36176_ instead, and rem is
                // reduced either way.
                if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
                rem -= count * denoms[d];
            }
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        BlockPos clicked = event.getPos();
        // Breaking either half of a double chest resolves to the marked order, whatever the block
        // type.
        BlockPos orderPos = resolveOrderPos(event.getLevel(), clicked);
        if (orderPos == null) return;

        Player player = event.getPlayer();
        // Players passing sp.m_20310_(2) and the order's owner may break it; this handler leaves
        // BuyOrderData unchanged.
        if (player instanceof ServerPlayer sp && sp.m_20310_(2)) return;
        if (BuyOrderData.isOwner(orderPos, player.m_20148_())) return;

        event.setCanceled(true);
        player.m_213846_(Component.m_237113_(
            "Vous ne pouvez pas casser l'ordre d'achat d'un autre joueur !")
                .m_130940_(ChatFormatting.RED));
    }
}
