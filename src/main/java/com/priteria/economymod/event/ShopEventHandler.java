/*
 * Turns registered chest and barrel shops into buy points and stops other players from breaking
 * them. When anyone but the owner right-clicks a shop, the click is cancelled and, on one side
 * only, handed to tryBuy. tryBuy checks a per-player cooldown, the ShopData entry and the
 * container stock. It takes payment from the first linked credit card or else from coin items, and
 * credits the owner through BankData. It then moves the items into the buyer's inventory and
 * refreshes the hologram, reversing the payment on both sides if the items cannot be taken.
 * resolveShopPos maps either half of a double chest to the one registered position for both
 * handlers.
 */
package com.priteria.economymod.event;

import com.priteria.economymod.data.BankData;
import com.priteria.economymod.data.ShopData;
import com.priteria.economymod.init.ModItems;
import com.priteria.economymod.item.CreditCardItem;
import com.priteria.economymod.item.ShopStickItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "economymod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ShopEventHandler {

    /**
     * Time of each player's last purchase attempt in wall-clock milliseconds, keyed by UUID and
     * shared across all shops; only tryBuy reads or writes it.
     */
    private static final Map<UUID, Long> lastPurchase = new HashMap<>();
    private static final long COOLDOWN_MS = 500; // 500ms between purchases

    /**
     * Résout la position réelle du shop même si le joueur clique sur
     * l'une des deux moitiés d'un coffre double.
     * Renvoie null si ce n'est pas un shop valide.
     */
    public static BlockPos resolveShopPos(LevelAccessor level, BlockPos clicked) {
        // 1) Cas direct : le block cliqué est enregistré comme shop
        if (ShopData.isShop(clicked)) return clicked;

        // 2) Cas coffre double : on cherche si l'autre moitié est un shop
        BlockState state = level.m_8055_(clicked);
        // The neighbor is only looked up when the state carries the ChestBlock.f_51479_ property
        // with a value other than SINGLE; a single chest or a barrel falls through to null.
        if (state.m_60734_() instanceof ChestBlock
                && state.m_61138_(ChestBlock.f_51479_)
                && state.m_61143_(ChestBlock.f_51479_) != ChestType.SINGLE) {

            // For a double chest the Direction from ChestBlock.m_51584_ steps from the clicked
            // half to its partner, so clicking either half finds the position ShopData knows.
            Direction facing = ChestBlock.m_51584_(state);
            BlockPos neighbor = clicked.m_121945_(facing);
            if (ShopData.isShop(neighbor)) return neighbor;
        }

        // Null means neither the clicked block nor its partner is registered; both event handlers
        // then return and leave the event untouched.
        return null;
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        BlockPos clicked = event.getPos();
        Block block = event.getLevel().m_8055_(clicked).m_60734_();
        // Only barrels and chests can be shops here, so any other block returns before ShopData is
        // consulted.
        if (!(block instanceof BarrelBlock) && !(block instanceof ChestBlock)) return;

        BlockPos shopPos = resolveShopPos(event.getLevel(), clicked);
        if (shopPos == null) return;

        // The owner check uses the resolved position, so an owner can open either half of their
        // own double-chest shop.
        Player player = event.getEntity();
        
        // Propriétaire de la boutique peut ouvrir son coffre normalement
        if (ShopData.isOwner(shopPos, player.m_20148_())) return;

        // Bloquer l'interaction normale
        event.setCanceled(true);
        // Cancellation and both DENY results are set before the side check below, so neither side
        // opens the container for a non-owner.
        event.setUseBlock(Event.Result.DENY);
        event.setUseItem(Event.Result.DENY);

        // The method returns here when m_5776_ is true, so the casts to ServerPlayer and
        // ServerLevel and the purchase only run on the other side.
        if (event.getLevel().m_5776_()) return;

        tryBuy((ServerPlayer) player, (ServerLevel) event.getLevel(), shopPos);
    }

    private static void tryBuy(ServerPlayer player, ServerLevel level, BlockPos pos) {
        // The timestamp is stored before any validation, so a failed attempt (out of stock, not
        // enough money) also starts the window.
        long now = System.currentTimeMillis();
        Long last = lastPurchase.get(player.m_20148_());
        // Example: a try at 1000 ms and another at 1400 ms gives 400 < 500, so the second is
        // dropped without a message; a try at 1500 ms passes.
        if (last != null && now - last < COOLDOWN_MS) return;
        lastPurchase.put(player.m_20148_(), now);

        ShopData.ShopEntry shop = ShopData.get(pos);
        if (shop == null) return;
        // A quantity of zero or below marks an unconfigured shop; without this the stock check
        // below would pass even with nothing in the container.
        if (shop.qty <= 0) {
            player.m_213846_(Component.m_237113_("Ce shop n'est pas configuré (quantité invalide).").m_130940_(ChatFormatting.RED));
            return;
        }

        ItemStack itemTemplate = ShopStickItem.getFirstItem(level, pos);
        // The first item found in the container is the product; a null template, one for which
        // m_41619_ is true, or one whose item is Items.f_41852_ counts as out of stock.
        if (itemTemplate == null || itemTemplate.m_41619_() || itemTemplate.m_41720_() == Items.f_41852_) {
            player.m_213846_(Component.m_237113_("Rupture de stock !").m_130940_(ChatFormatting.RED));
            return;
        }

        String itemDisplayName = itemTemplate.m_41786_().getString();
        // Only items matching the template are counted, so a container with 10 matching and 30
        // other items and a qty of 16 reports 10 remaining and refuses.
        int stock = ShopStickItem.countItem(level, pos, itemTemplate);
        if (stock < shop.qty) {
            player.m_213846_(Component.m_237113_("Stock insuffisant (" + stock + " restants).").m_130940_(ChatFormatting.RED));
            return;
        }

        long price = shop.price;

        // Cherche une carte liée dans l'inventaire du joueur
        ItemStack cardStack = findCreditCard(player);
        // Records which payment path succeeded so that a later refund goes back the same way.
        boolean paidByCard = false;

        // A linked card anywhere in the inventory takes priority, and coins are then not
        // considered even when the card balance is too low.
        if (cardStack != null) {
            long cardBal = CreditCardItem.getBalance(cardStack);
            if (cardBal < price) {
                player.m_213846_(Component.m_237113_(
                    "Solde insuffisant ! Prix : " + price + " ¢ | Solde : " + cardBal + " ¢"
                ).m_130940_(ChatFormatting.RED));
                return;
            }

            // Paiement par carte bancaire numérique
            if (!CreditCardItem.pay(cardStack, price)) {
                player.m_213846_(Component.m_237113_(
                    "Erreur paiement par carte."
                ).m_130940_(ChatFormatting.RED));
                return;
            }
            paidByCard = true;

        } else {
            // Paiement classique en pièces physiques
            long playerCoins = countCoinsInInventory(player);
            if (playerCoins < price) {
                player.m_213846_(Component.m_237113_(
                    "Pas assez de pièces ! Prix : " + price + " ¢ | Vous avez : " + playerCoins + " ¢"
                ).m_130940_(ChatFormatting.RED));
                return;
            }
            // Tenter de retirer les pièces
            long untaken = removeCoinsFromInventory(player, price);
            // removeCoinsFromInventory returns the part it could not cover; on a non-zero result,
            // the coins already taken (price minus that remainder) are given back before the
            // error.
            if (untaken > 0) {
                // Rendre les pièces déjà retirées
                giveCoinsToPlayer(player, price - untaken);
                player.m_213846_(Component.m_237113_("Erreur paiement.").m_130940_(ChatFormatting.RED));
                return;
            }
        }

        // Crédite le vendeur
        BankData.creditWelcome(shop.ownerUUID, price);

        // Transfert physique de l'article
        ItemStack reward = itemTemplate.m_41777_();
        // The reward is a copy of the template set to shop.qty items; the template itself is what
        // removeItems uses to choose which stacks to take.
        reward.m_41764_(shop.qty);
        // If the items cannot be taken, the rollback mirrors the payment. A card purchase is
        // credited to the card owner's BankData account, skipped when the card has no owner. A
        // coin purchase comes back as new coins. The seller is debited the price credited just
        // above.
        if (!ShopStickItem.removeItems(level, pos, itemTemplate, shop.qty)) {
            // Annuler le paiement si l'item ne peut pas être retiré
            if (paidByCard) {
                // Rembourser sur la carte
                UUID cardOwner = CreditCardItem.getOwner(cardStack);
                if (cardOwner != null) BankData.creditWelcome(cardOwner, price);
            } else {
                // Rembourser en pièces
                giveCoinsToPlayer(player, price);
            }
            BankData.debit(shop.ownerUUID, price);
            return;
        }

        // When the inventory cannot take the whole reward, the stack is passed to m_36176_
        // instead.
        if (!player.m_150109_().m_36054_(reward)) player.m_36176_(reward, false);

        // Refreshed after the container lost shop.qty items, so the hologram reflects the new
        // stock.
        ShopStickItem.updateHologram(level, pos);

        String paymentMsg = paidByCard
            ? " — " + price + " ¢ débités sur la carte"
            : " — " + price + " ¢ payés en pièces";

        player.m_213846_(
            Component.m_237113_("✓ ").m_130940_(ChatFormatting.GREEN)
                .m_7220_(Component.m_237113_(shop.qty + "x " + itemDisplayName)
                    .m_130940_(ChatFormatting.WHITE))
                .m_7220_(Component.m_237113_(paymentMsg).m_130940_(ChatFormatting.GOLD))
        );
    }

    // -----------------------------------------------------------------------
    //  Helpers paiement
    // -----------------------------------------------------------------------

    private static ItemStack findCreditCard(Player player) {
        // Returns the first linked card in slot order over every slot counted by m_6643_; unlinked
        // cards are skipped, and null means coins are used.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            if (s.m_41720_() instanceof CreditCardItem && CreditCardItem.isLinked(s))
                return s;
        }
        return null;
    }

    private static long countCoinsInInventory(Player player) {
        long total = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            // The long literals keep each product in long; 3 COIN_1000, 2 COIN_10 and 5 COIN_1
            // give 3025.
            if (s.m_41720_() == ModItems.COIN_1000.get()) total += s.m_41613_() * 1000L;
            else if (s.m_41720_() == ModItems.COIN_100.get()) total += s.m_41613_() * 100L;
            else if (s.m_41720_() == ModItems.COIN_10.get()) total += s.m_41613_() * 10L;
            else if (s.m_41720_() == ModItems.COIN_1.get()) total += s.m_41613_();
        }
        return total;
    }

    /**
     * Pays in two passes and returns what is still unpaid, 0 on success. The first pass takes
     * coins from the largest down, never more than fits in the remainder. The second breaks one
     * coin that covers the rest and returns the difference. Example: paying 150 with two COIN_100
     * takes one in the first pass (50 left). The second pass breaks the other and gives back 50 as
     * five COIN_10.
     */
    private static long removeCoinsFromInventory(Player player, long amount) {
        // Retire big-to-small
        long[] denoms = {1000, 100, 10, 1};
        var items    = new Item[]{
            ModItems.COIN_1000.get(), ModItems.COIN_100.get(),
            ModItems.COIN_10.get(),   ModItems.COIN_1.get()
        };
        long remaining = amount;
        var inv = player.m_150109_();

        for (int d = 0; d < items.length && remaining > 0; d++) {
            long denom = denoms[d];
            for (int i = 0; i < inv.m_6643_() && remaining > 0; i++) {
                ItemStack s = inv.m_8020_(i);
                if (s.m_41720_() == items[d]) {
                    // remaining / denom is floor division, so with 250 left at most 2 COIN_100 are
                    // taken, leaving 50 for smaller coins.
                    long canPay = Math.min(s.m_41613_(), remaining / denom);
                    if (canPay > 0) {
                        s.m_41774_((int) canPay);
                        remaining -= canPay * denom;
                    }
                }
            }
        }
        // Sans l'appoint : la plus petite pièce qui couvre le reste, et on rend la monnaie
        for (int d = items.length - 1; d >= 0 && remaining > 0; d--) {
            for (int i = 0; i < inv.m_6643_(); i++) {
                ItemStack s = inv.m_8020_(i);
                // Scanning from the smallest denomination up picks the cheapest single coin that
                // covers the rest, which keeps the change as small as possible.
                if (s.m_41720_() == items[d] && denoms[d] >= remaining) {
                    s.m_41774_(1);
                    giveCoinsToPlayer(player, denoms[d] - remaining);
                    remaining = 0;
                    break;
                }
            }
        }
        return remaining; // 0 = succès
    }

    /**
     * Greedy split into coins, largest first: 1234 becomes one COIN_1000, two COIN_100, three
     * COIN_10 and four COIN_1. The while loop splits a large count into stacks of at most 64, so
     * 70000 gives 64 and then 6 COIN_1000. An amount of 0 gives nothing.
     */
    private static void giveCoinsToPlayer(Player player, long amount) {
        long rem = amount;
        long[] denoms = {1000, 100, 10, 1};
        Item[] items = {
            ModItems.COIN_1000.get(), ModItems.COIN_100.get(),
            ModItems.COIN_10.get(),   ModItems.COIN_1.get()
        };
        for (int d = 0; d < denoms.length && rem > 0; d++) {
            // Donne des piles de 64 au maximum jusqu'à épuiser cette valeur
            while (rem >= denoms[d]) {
                // Each stack is capped at 64, the same value ModItems passes to m_41487_ for every
                // coin.
                int count = (int) Math.min(rem / denoms[d], 64);
                ItemStack stack = new ItemStack(items[d], count);
                if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
                rem -= count * denoms[d];
            }
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        BlockPos clicked = event.getPos();
        BlockPos shopPos = resolveShopPos(event.getLevel(), clicked);
        if (shopPos == null) return;

        Player player = event.getPlayer();

        // Les opérateurs (niveau de permission 2) peuvent casser n'importe quel shop
        if (player instanceof ServerPlayer sp
                && sp.m_20310_(2)) return;

        if (ShopData.isOwner(shopPos, player.m_20148_())) return;

        event.setCanceled(true);
        player.m_213846_(
            Component.m_237113_(
                "Vous ne pouvez pas casser le shop d'un autre joueur !"
            ).m_130940_(ChatFormatting.RED)
        );
    }
}
