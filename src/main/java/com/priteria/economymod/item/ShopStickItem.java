/*
 * Turns a stick-like item into a shop tool: using it on a barrel or chest registers a shop in
 * ShopData, or shows the owner its details. Each shop is shown by up to four armor stands stacked
 * above the block: an item stand and three text lines for quantity, price and stock. Every stand
 * carries a tag built from the block coordinates, which removeHologram and updateHologram use to
 * find a shop's stands inside a box around the block. updateHologram tells the stands apart by
 * their height above the block. Static helpers read, count, take and add items in the slots of a
 * RandomizableContainerBlockEntity.
 */
package com.priteria.economymod.item;

import com.priteria.economymod.data.ShopData;
import com.priteria.economymod.event.ShopEventHandler;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;

public class ShopStickItem extends Item {

    // ── Constantes hologramme ─────────────────────────────────────────
    // Hauteur des 4 armor stands, relative au bloc du shop
    private static final double ITEM_Y  = 0.2;   // item
    /**
     * updateHologram identifies stands by height with cut-offs at 0.95, 1.2 and 1.45. Each of
     * these heights must stay inside its own band, so changing one means changing those thresholds
     * too.
     */
    private static final double LINE1_Y = 1.0;   // ligne 1
    private static final double LINE2_Y = 1.25;  // ligne 2
    private static final double LINE3_Y = 1.5;   // ligne 3 Stock

    /**
     * Joined with the block's x, y and z, this gives one tag per shop. For example, a block at
     * (10, 64, -3) gets "ecoshop_10_64_-3". spawnHologram, removeHologram and updateHologram each
     * build this string the same way and must stay in step.
     */
    private static final String TAG_PREFIX = "ecoshop_";

    public ShopStickItem(Properties props) {
        super(props);
    }

    /**
     * Adds the same three fixed lines whatever the stack, level or flag.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                                List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("§7Shift + Clic droit §fsur un coffre"));
        tooltip.add(Component.m_237113_("§7contenant les items à vendre"));
        tooltip.add(Component.m_237113_("§7pour créer votre shop."));
    }

    /**
     * Returns PASS when the context has no player. It returns FAIL, with a red chat message, for
     * any block that is not a BarrelBlock or ChestBlock. It returns SUCCESS with no further work
     * when level.f_46443_ is set. The casts to ServerPlayer and ServerLevel rely on that last
     * check having already returned.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level       = ctx.m_43725_();
        BlockPos pos      = ctx.m_8083_();
        Player player     = ctx.m_43723_();
        if (player == null) return InteractionResult.PASS;

        BlockState state  = level.m_8055_(pos);
        boolean isContainer = (state.m_60734_() instanceof BarrelBlock)
                           || (state.m_60734_() instanceof ChestBlock);

        if (!isContainer) {
            if (!level.f_46443_)
                player.m_213846_(Component.m_237113_("Clic droit sur un barrel ou un coffre !").m_130940_(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }

        if (level.f_46443_) return InteractionResult.SUCCESS;

        ServerPlayer serverPlayer = (ServerPlayer) player;
        ServerLevel serverLevel   = (ServerLevel) level;

        // A non-null result means ShopEventHandler maps this block to an existing shop. A player
        // who is not its owner gets no message, but the method still returns CONSUME.
        BlockPos shopPos = ShopEventHandler.resolveShopPos(level, pos);

        if (shopPos != null) {
            if (ShopData.isOwner(shopPos, serverPlayer.m_20148_())) {
                showOwnerInfo(serverPlayer, shopPos, serverLevel);
            }
        } else {
            // The entry is keyed by the clicked pos, not a resolved one. It must exist before
            // spawnHologram, which stops early when ShopData.get finds nothing.
            ShopData.create(pos, serverPlayer.m_20148_(), serverPlayer.m_7755_().getString());
            spawnHologram(serverLevel, pos);
            serverPlayer.m_213846_(Component.m_237113_("✓ Shop créé !").m_130940_(ChatFormatting.GREEN));
            serverPlayer.m_213846_(Component.m_237113_("Mets les items dans le coffre.").m_130940_(ChatFormatting.YELLOW));
            serverPlayer.m_213846_(Component.m_237113_("Configure le prix : /shop setprice x y z <prix>").m_130940_(ChatFormatting.YELLOW));
            serverPlayer.m_213846_(Component.m_237113_("Configure la quantité : /shop setqty x y z <qte>").m_130940_(ChatFormatting.YELLOW));
        }

        return InteractionResult.CONSUME;
    }

    // ── Hologramme ────────────────────────────────────────────────────

    public static void spawnHologram(ServerLevel level, BlockPos pos) {
        // Clearing first means calling this again rebuilds the stands instead of stacking
        // duplicates. When there is no shop entry, old stands are still removed and nothing new is
        // spawned.
        removeHologram(level, pos);
        ShopData.ShopEntry shop = ShopData.get(pos);
        if (shop == null) return;

        // Centres the stands horizontally on the block.
        double cx = pos.m_123341_() + 0.5;
        double cz = pos.m_123343_() + 0.5;

        String posTag = TAG_PREFIX + pos.m_123341_() + "_" + pos.m_123342_() + "_" + pos.m_123343_();

        // The yaw comes from whichever of the two facing properties the block has: NORTH 180,
        // SOUTH 0, EAST 270, WEST 90. Any other direction, or a block with neither property, keeps
        // 0. Only the item stand is turned.
        float yaw = 0f;
        BlockState bs = level.m_8055_(pos);

        if (bs.m_61138_(BlockStateProperties.f_61372_)) {
            Direction dir = bs.m_61143_(BlockStateProperties.f_61372_);
            yaw = switch (dir) {
                case NORTH -> 180f;
                case SOUTH -> 0f;
                case EAST  -> 270f;
                case WEST  -> 90f;
                default    -> 0f;
            };
        } else if (bs.m_61138_(BlockStateProperties.f_61374_)) {
            Direction dir = bs.m_61143_(BlockStateProperties.f_61374_);
            yaw = switch (dir) {
                case NORTH -> 180f;
                case SOUTH -> 0f;
                case EAST  -> 270f;
                case WEST  -> 90f;
                default    -> 0f;
            };
        }

        ItemStack displayItem = getFirstItem(level, pos);
        // Stock sums every slot whatever its item, so it can include items other than the one on
        // display.
        int stock             = countAll(level, pos);
        String itemName       = displayItem.m_41619_() ? "Non configure" : displayItem.m_41786_().getString();

        // Item affiché
        if (!displayItem.m_41619_()) {
            ArmorStand itemStand = new ArmorStand(level, cx, pos.m_123342_() + ITEM_Y, cz);
            itemStand.m_146922_(yaw);
            itemStand.m_6842_(true);
            itemStand.m_20242_(true);
            itemStand.m_20331_(true);
            itemStand.m_20225_(true);
            // Saves the stand to a CompoundTag, sets Small, NoBasePlate and Marker on that tag,
            // then loads it back so those flags take effect.
            var nbt = itemStand.m_20240_(new CompoundTag());
            nbt.m_128379_("Small", true);
            nbt.m_128379_("NoBasePlate", true);
            nbt.m_128379_("Marker", true);
            itemStand.m_20258_(nbt);
            itemStand.m_8061_(EquipmentSlot.HEAD, displayItem.m_41777_());
            itemStand.m_20049_(posTag);
            itemStand.m_20049_("economymod_shop");
            level.m_7967_(itemStand);
        }

        // With qty 16, price 5 and stock 40, the lines read "x16 <item name>", "pour 5 ¢" and
        // "Stock : 40", with their colour codes.
        spawnTextStand(level, cx, pos.m_123342_() + LINE1_Y, cz,
                "§7x" + shop.qty + " §e" + itemName, posTag);
        spawnTextStand(level, cx, pos.m_123342_() + LINE2_Y, cz,
                "§7pour §a" + shop.price + " ¢", posTag);
        spawnTextStand(level, cx, pos.m_123342_() + LINE3_Y, cz,
                "§fStock : §b" + stock, posTag);
    }

    /**
     * Text lines are Marker stands without the Small flag. Each has a custom name and the same two
     * tags as the item stand, so removal and update find them too.
     */
    private static void spawnTextStand(ServerLevel level, double x, double y, double z, String text, String posTag) {
        ArmorStand stand = new ArmorStand(level, x, y, z);
        stand.m_6842_(true);
        stand.m_20242_(true);
        stand.m_20331_(true);
        stand.m_20225_(true);
        var nbt = stand.m_20240_(new CompoundTag());
        nbt.m_128379_("Marker", true);
        stand.m_20258_(nbt);
        stand.m_6593_(Component.m_237113_(text));
        stand.m_20340_(true);
        stand.m_20049_(posTag);
        stand.m_20049_("economymod_shop");
        level.m_7967_(stand);
    }

    /**
     * Removes only stands whose tag set holds this exact pos tag. A neighbouring shop's stands
     * share "economymod_shop" but not this tag, so they survive.
     */
    public static void removeHologram(ServerLevel level, BlockPos pos) {
        String posTag = TAG_PREFIX + pos.m_123341_() + "_" + pos.m_123342_() + "_" + pos.m_123343_();
        // Zone qui couvre les 4 stands au-dessus du bloc
        AABB box = new AABB(
                pos.m_123341_() - 1, pos.m_123342_() - 1, pos.m_123343_() - 1,
                pos.m_123341_() + 2, pos.m_123342_() + 5, pos.m_123343_() + 2
        );
        // The box spans x-1 to x+2, y-1 to y+5 and z-1 to z+2. That takes in the stands at x+0.5,
        // z+0.5 and heights y+0.2 to y+1.5.
        level.m_45976_(ArmorStand.class, box).stream()
                .filter(e -> e.m_19880_().contains(posTag))
                .forEach(net.minecraft.world.entity.Entity::m_146870_);
    }

    /**
     * Changes the existing stands in place and only respawns them when needed. With no shop entry
     * it returns and leaves any stands untouched.
     */
    public static void updateHologram(ServerLevel level, BlockPos pos) {
        ShopData.ShopEntry shop = ShopData.get(pos);
        if (shop == null) return;

        String posTag = TAG_PREFIX + pos.m_123341_() + "_" + pos.m_123342_() + "_" + pos.m_123343_();
        // Zone qui couvre les 4 stands au-dessus du bloc
        AABB box = new AABB(
                pos.m_123341_() - 1, pos.m_123342_() - 1, pos.m_123343_() - 1,
                pos.m_123341_() + 2, pos.m_123342_() + 5, pos.m_123343_() + 2
        );

        ItemStack current = getFirstItem(level, pos);
        int stock         = countAll(level, pos);
        String itemName   = current.m_41619_() ? "Non configure" : current.m_41786_().getString();

        // The stands are sorted by height from lowest up, so the first one is the lowest stand.
        var stands = level.m_45976_(ArmorStand.class, box).stream()
                .filter(e -> e.m_19880_().contains(posTag))
                .sorted((a, b) -> Double.compare(a.m_20186_(), b.m_20186_()))
                .collect(Collectors.toList());

        // Aucun stand, ou pas de stand d'item alors que le coffre n'est plus vide : on recrée tout
        if (stands.isEmpty() || (!current.m_41619_() && stands.get(0).m_20186_() - pos.m_123342_() >= 0.95)) {
            spawnHologram(level, pos);
            return;
        }

        // Chaque stand est identifié par sa hauteur relative au bloc
        for (ArmorStand stand : stands) {
            double relY = stand.m_20186_() - pos.m_123342_();
            if (relY < 0.95) {
                if (!current.m_41619_())
                    stand.m_8061_(EquipmentSlot.HEAD, current.m_41777_());
            } else if (relY < 1.2) {
                stand.m_6593_(Component.m_237113_("§7x" + shop.qty + " §e" + itemName));
            } else if (relY < 1.45) {
                stand.m_6593_(Component.m_237113_("§7pour §a" + shop.price + " ¢"));
            } else {
                stand.m_6593_(Component.m_237113_("§fStock : §b" + stock));
            }
        }
    }

    // ── Helpers containers ────────────────────────────────────────────

    public static ItemStack getFirstItem(Level level, BlockPos pos) {
        // Scans the slots in order and returns the first stack for which m_41619_() is false and
        // whose item is not Items.f_41852_. It returns ItemStack.f_41583_ when the block entity is
        // not this container type or no slot qualifies.
        if (level.m_7702_(pos) instanceof RandomizableContainerBlockEntity container) {
            for (int i = 0; i < container.m_6643_(); i++) {
                ItemStack stack = container.m_8020_(i);
                if (!stack.m_41619_() && stack.m_41720_() != Items.f_41852_)
                    return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Adds up the counts of the slots where ItemStack.m_41656_ accepts the stack against match. It
     * gives 0 for a block entity that is not this container type.
     */
    public static int countItem(Level level, BlockPos pos, ItemStack match) {
        int total = 0;
        if (level.m_7702_(pos) instanceof RandomizableContainerBlockEntity container) {
            for (int i = 0; i < container.m_6643_(); i++) {
                ItemStack stack = container.m_8020_(i);
                if (ItemStack.m_41656_(stack, match)) total += stack.m_41613_();
            }
        }
        return total;
    }

    /**
     * Counts every slot regardless of item; for example, 32 of one item plus 10 of another gives
     * 42.
     */
    public static int countAll(Level level, BlockPos pos) {
        int total = 0;
        if (level.m_7702_(pos) instanceof RandomizableContainerBlockEntity container) {
            for (int i = 0; i < container.m_6643_(); i++)
                total += container.m_8020_(i).m_41613_();
        }
        return total;
    }

    /**
     * Rejects a null match, a match whose m_41619_() is true, a match of Items.f_41852_, and any
     * count of zero or less. It then takes from matching slots front to back, writing each shrunk
     * stack back to its slot. It returns true only when the full count was taken. With count 10
     * and matching slots holding 4 and 3, it takes 7 and returns false, and those 7 stay taken.
     */
    public static boolean removeItems(Level level, BlockPos pos, ItemStack match, int count) {
        if (match == null || match.m_41619_() || match.m_41720_() == Items.f_41852_) return false;
        if (count <= 0) return false;
        if (level.m_7702_(pos) instanceof RandomizableContainerBlockEntity container) {
            int left = count;
            for (int i = 0; i < container.m_6643_() && left > 0; i++) {
                ItemStack stack = container.m_8020_(i);
                if (ItemStack.m_41656_(stack, match)) {
                    int take = Math.min(stack.m_41613_(), left);
                    stack.m_41774_(take);
                    container.m_6836_(i, stack);
                    left -= take;
                }
            }
            return left == 0;
        }
        return false;
    }

    /**
     * Sets the given stack's own count, then puts that same stack into the first slot whose
     * m_41619_() is true. When no such slot exists, or the block entity is not this container
     * type, nothing is placed and nothing is returned to say so.
     */
    public static void giveToContainer(Level level, BlockPos pos, ItemStack item, int count) {
        if (level.m_7702_(pos) instanceof RandomizableContainerBlockEntity container) {
            item.m_41764_(count);
            for (int i = 0; i < container.m_6643_(); i++) {
                if (container.m_8020_(i).m_41619_()) {
                    container.m_6836_(i, item);
                    return;
                }
            }
        }
    }

    /**
     * Prints price, quantity per sale and stock, then the setprice, setqty and remove commands
     * with the shop's coordinates filled in. For a shop at 10 64 -3 the first one reads "/shop
     * setprice 10 64 -3 <prix>".
     */
    private void showOwnerInfo(ServerPlayer player, BlockPos pos, ServerLevel level) {
        ShopData.ShopEntry shop = ShopData.get(pos);
        if (shop == null) return;
        int stock = countAll(level, pos);
        player.m_213846_(Component.m_237113_("── Votre Shop ──").m_130940_(ChatFormatting.GOLD));
        player.m_213846_(Component.m_237113_("Prix : " + shop.price + " ¢ | Qté/vente : x" + shop.qty + " | Stock : " + stock).m_130940_(ChatFormatting.GRAY));
        player.m_213846_(Component.m_237113_("/shop setprice " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " <prix>").m_130940_(ChatFormatting.YELLOW));
        player.m_213846_(Component.m_237113_("/shop setqty " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " <qte>").m_130940_(ChatFormatting.YELLOW));
        player.m_213846_(Component.m_237113_("/shop remove " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_()).m_130940_(ChatFormatting.RED));
    }
}
