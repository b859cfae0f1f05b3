// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties props) { super(props); this.block = block; }

    /** getBlock */
    public Block m_40614_() { return block; }

    @Override public String m_5524_() { return block.m_7705_(); }

    /** Places the block; the client shares the server's world, so only the server writes it. */
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        BlockPlaceContext pc = new BlockPlaceContext(ctx);
        BlockPos pos = pc.m_8083_();
        Level level = ctx.m_43725_();
        // Only air is replaced and no collision or survival check runs; one item is used up even
        // in creative mode, which Minecraft skips.
        if (!level.m_8055_(pos).m_60713_(Blocks.f_50016_)) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(pc);
        if (state == null) return InteractionResult.FAIL;
        if (level.f_46443_) return InteractionResult.SUCCESS;
        level.m_7731_(pos, state, 3);
        ctx.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
