/*
 * Turns a barrel or chest into a buy order registered in BuyOrderData and shows it as a hologram
 * of armor stands above the block. The use handler either creates the order and spawns the
 * hologram or shows the owner a status summary. spawnHologram, removeHologram and updateHologram
 * find their stands by a tag built from the block position. The displayed item and stock come from
 * ShopStickItem.getFirstItem and countAll on the same position, and the price, quantity and owner
 * name come from the BuyEntry.
 */
package com.priteria.economymod.item;

import com.priteria.economymod.data.BankData;
import com.priteria.economymod.data.BuyOrderData;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Bâton de vente — Mode Ordre d'Achat.
 * — Clic droit sur un barrel ou coffre : crée un ordre d'achat, ou affiche ses infos au propriétaire.
 * — Hologramme : item demandé à Y+0.20, puis trois lignes de texte à Y+1.00, Y+1.25 et Y+1.50.
 */
public class SellingStickItem extends Item {

    /**
     * Heights above the block's Y for the item stand and the three text lines; updateHologram's
     * 0.95, 1.20 and 1.45 cut-offs sit between these values, so moving one without them can sort a
     * stand into the wrong line.
     */
    private static final double ITEM_Y  = 0.20;
    private static final double LINE1_Y = 1.00; // "NomJoueur achète x16 Terre"
    private static final double LINE2_Y = 1.25; // "Offre 64 ¢"
    private static final double LINE3_Y = 1.50; // "Stock : 32"
    /**
     * Combined with x_y_z, e.g. block (10, 64, -3) gives the tag ecobuy_10_64_-3, which marks
     * every stand of one order.
     */
    private static final String TAG_PREFIX = "ecobuy_";

    public SellingStickItem(Properties props) { super(props); }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("§7Shift + Clic droit §fsur un coffre vide"));
        tooltip.add(Component.m_237113_("§7pour créer un ordre d'achat."));
        tooltip.add(Component.m_237113_("§7Les vendeurs cliqueront dessus pour vendre."));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level   = ctx.m_43725_();
        BlockPos pos  = ctx.m_8083_();
        Player player = ctx.m_43723_();
        if (player == null) return InteractionResult.PASS;

        BlockState state = level.m_8055_(pos);
        boolean isContainer = state.m_60734_() instanceof BarrelBlock || state.m_60734_() instanceof ChestBlock;
        if (!isContainer) {
            if (!level.f_46443_)
                player.m_213846_(Component.m_237113_("Clic droit sur un barrel ou un coffre !").m_130940_(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }

        // The casts below are only reached on the server side, after the client has returned
        // SUCCESS.
        if (level.f_46443_) return InteractionResult.SUCCESS;

        ServerPlayer sp   = (ServerPlayer) player;
        ServerLevel sl    = (ServerLevel) level;

        // For an existing order only its owner gets a reply; other players get no message but the
        // use still returns CONSUME.
        if (BuyOrderData.isOrder(pos)) {
            // Déjà un ordre d'achat : affiche le status au propriétaire
            if (BuyOrderData.isOwner(pos, sp.m_20148_())) {
                showOwnerInfo(sp, pos, sl);
            }
        } else {
            // Créer un ordre d'achat
            BuyOrderData.create(pos, sp.m_20148_(), sp.m_7755_().getString());
            // The order must be created first: spawnHologram reads it back with BuyOrderData.get
            // and draws nothing if it is missing.
            spawnHologram(sl, pos);
            sp.m_213846_(Component.m_237113_("✓ Ordre d'achat créé !").m_130940_(ChatFormatting.GREEN));
            sp.m_213846_(Component.m_237113_("Configure le prix : /buyorder setprice x y z <prix>").m_130940_(ChatFormatting.YELLOW));
            sp.m_213846_(Component.m_237113_("Configure la quantité : /buyorder setqty x y z <qte>").m_130940_(ChatFormatting.YELLOW));
        }
        return InteractionResult.CONSUME;
    }

    // ── Hologramme ────────────────────────────────────────────────────────────

    /**
     * Holo :
     *   Y+0.20 : item à rechercher
     *   Y+1.00 : "Nom achète x16 Terre"
     *   Y+1.25 : "Offre 64 ¢"
     *   Y+1.50 : "Stock : 32"
     */
    public static void spawnHologram(ServerLevel level, BlockPos pos) {
        // Removing first means a re-spawn replaces the old stands instead of stacking a second
        // set; with no order the old hologram is still cleared.
        removeHologram(level, pos);
        BuyOrderData.BuyEntry order = BuyOrderData.get(pos);
        if (order == null) return;

        // Stands are centred on the block by adding 0.5 to X and Z.
        double cx = pos.m_123341_() + 0.5;
        double cz = pos.m_123343_() + 0.5;
        String posTag = TAG_PREFIX + pos.m_123341_() + "_" + pos.m_123342_() + "_" + pos.m_123343_();

        ItemStack displayItem = ShopStickItem.getFirstItem(level, pos);
        int stock = ShopStickItem.countAll(level, pos);
        // If the displayed stack tests empty, the first line reads Non configuré and no item stand
        // is spawned.
        String itemName = displayItem.m_41619_() ? "Non configuré" : displayItem.m_41786_().getString();

        // Item
        if (!displayItem.m_41619_()) {
            ArmorStand itemStand = new ArmorStand(level, cx, pos.m_123342_() + ITEM_Y, cz);
            itemStand.m_6842_(true); itemStand.m_20242_(true);
            itemStand.m_20331_(true);  itemStand.m_20225_(true);
            // Small, NoBasePlate, Marker and NoAI are set on the tag from m_20240_ and handed back
            // through m_20258_; a copy of the stack goes in the head slot.
            CompoundTag nbt = itemStand.m_20240_(new CompoundTag());
            nbt.m_128379_("Small", true); nbt.m_128379_("NoBasePlate", true);
            nbt.m_128379_("Marker", true); nbt.m_128379_("NoAI", true);
            itemStand.m_20258_(nbt);
            itemStand.m_8061_(EquipmentSlot.HEAD, displayItem.m_41777_());
            // Both the position tag and the shared economymod_buy tag are added; removal and
            // updates filter on the position tag.
            itemStand.m_20049_(posTag); itemStand.m_20049_("economymod_buy");
            level.m_7967_(itemStand);
        }

        // Ligne 1 : Nom acheteur + achète x16 Nom item
        spawnTextStand(level, cx, pos.m_123342_() + LINE1_Y, cz,
            "§b" + order.ownerName + " §7achète §7x" + order.qty + " §e" + itemName, posTag);
        // Ligne 2 : Offre
        spawnTextStand(level, cx, pos.m_123342_() + LINE2_Y, cz,
            "§7Offre §a" + order.pricePerUnit + " ¢", posTag);
        // Ligne 3 : Stock
        spawnTextStand(level, cx, pos.m_123342_() + LINE3_Y, cz,
            "§fStock : §b" + stock, posTag);
    }

    /**
     * Text stands differ from the item stand in setting only Marker and NoAI and in carrying their
     * line through m_6593_ rather than a head item.
     */
    private static void spawnTextStand(ServerLevel level, double x, double y, double z, String text, String posTag) {
        ArmorStand stand = new ArmorStand(level, x, y, z);
        stand.m_6842_(true); stand.m_20242_(true); stand.m_20331_(true); stand.m_20225_(true);
        CompoundTag nbt = stand.m_20240_(new CompoundTag());
        nbt.m_128379_("Marker", true); nbt.m_128379_("NoAI", true);
        stand.m_20258_(nbt);
        stand.m_6593_(Component.m_237113_(text));
        stand.m_20340_(true);
        stand.m_20049_(posTag); stand.m_20049_("economymod_buy");
        level.m_7967_(stand);
    }

    public static void removeHologram(ServerLevel level, BlockPos pos) {
        String posTag = TAG_PREFIX + pos.m_123341_() + "_" + pos.m_123342_() + "_" + pos.m_123343_();
        // The box spans one block around X and Z and from Y-1 to Y+5, enough to hold stands up to
        // Y+1.50; the posTag filter leaves stands of neighbouring orders inside the box alone.
        AABB box = new AABB(pos.m_123341_()-1, pos.m_123342_()-1, pos.m_123343_()-1,
                            pos.m_123341_()+2, pos.m_123342_()+5, pos.m_123343_()+2);
        level.m_45976_(ArmorStand.class, box).stream()
                .filter(e -> e.m_19880_().contains(posTag)).forEach(e -> e.m_146870_());
    }

    public static void updateHologram(ServerLevel level, BlockPos pos) {
        BuyOrderData.BuyEntry order = BuyOrderData.get(pos);
        // No order means nothing is updated and nothing is respawned.
        if (order == null) return;
        String posTag = TAG_PREFIX + pos.m_123341_() + "_" + pos.m_123342_() + "_" + pos.m_123343_();
        AABB box = new AABB(pos.m_123341_()-1, pos.m_123342_()-1, pos.m_123343_()-1,
                            pos.m_123341_()+2, pos.m_123342_()+5, pos.m_123343_()+2);

        ItemStack current = ShopStickItem.getFirstItem(level, pos);
        int stock = ShopStickItem.countAll(level, pos);
        String itemName = current.m_41619_() ? "Non configuré" : current.m_41786_().getString();

        List<ArmorStand> stands = level.m_45976_(ArmorStand.class, box).stream()
            .filter(e -> e.m_19880_().contains(posTag))
            .sorted((a, b) -> Double.compare(a.m_20186_(), b.m_20186_()))
            .collect(Collectors.toList());

        // If no tagged stands remain, a full spawn rebuilds the hologram instead of editing it.
        if (stands.isEmpty()) { spawnHologram(level, pos); return; }

        for (ArmorStand stand : stands) {
            double relY = stand.m_20186_() - pos.m_123342_();
            // Example: a stand at block Y + 1.25 has relY 1.25, fails the 1.20 test and passes the
            // 1.45 one, so it gets the offer line.
            if (relY < 0.95) {
                // An empty current stack leaves the item stand's head unchanged.
                if (!current.m_41619_()) stand.m_8061_(EquipmentSlot.HEAD, current.m_41777_());
            } else if (relY < 1.20) {
                stand.m_6593_(Component.m_237113_("§b" + order.ownerName + " §7achète §7x" + order.qty + " §e" + itemName));
            } else if (relY < 1.45) {
                stand.m_6593_(Component.m_237113_("§7Offre §a" + order.pricePerUnit + " ¢"));
            } else {
                // Anything at 1.45 or above, such as the Y+1.50 line, gets the stock count.
                stand.m_6593_(Component.m_237113_("§fStock : §b" + stock));
            }
        }
    }

    /**
     * Reports price, quantity, live chest stock and the owner's bank balance, then the commands
     * prefilled with this block's coordinates.
     */
    private void showOwnerInfo(ServerPlayer player, BlockPos pos, ServerLevel level) {
        BuyOrderData.BuyEntry order = BuyOrderData.get(pos);
        if (order == null) return;
        int stock = ShopStickItem.countAll(level, pos);
        long balance = BankData.getBalance(order.ownerUUID);
        player.m_213846_(Component.m_237113_("── Votre Ordre d'Achat ──").m_130940_(ChatFormatting.AQUA));
        player.m_213846_(Component.m_237113_("Prix offert : " + order.pricePerUnit + " ¢ | Qté/vente : x" + order.qty + " | Stock coffre : " + stock)
            .m_130940_(ChatFormatting.GRAY));
        player.m_213846_(Component.m_237113_("Solde banque : §a" + balance + " ¢").m_130940_(ChatFormatting.GRAY));
        player.m_213846_(Component.m_237113_("/buyorder setprice " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " <prix>").m_130940_(ChatFormatting.YELLOW));
        player.m_213846_(Component.m_237113_("/buyorder setqty " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " <qte>").m_130940_(ChatFormatting.YELLOW));
        player.m_213846_(Component.m_237113_("/buyorder remove " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_()).m_130940_(ChatFormatting.RED));
    }
}
