// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;

public class BlockPlaceContext extends UseOnContext {
    private final UseOnContext from;

    public BlockPlaceContext(UseOnContext from) {
        super(from.m_43723_(), net.minecraft.world.InteractionHand.MAIN_HAND,
                new net.minecraft.world.phys.BlockHitResult(null, from.m_43719_(), from.m_8083_(), false));
        this.from = from;
    }

    /** The clicked block if it can be replaced (air), else the one against the clicked face. */
    @Override
    public BlockPos m_8083_() {
        BlockPos clicked = from.m_8083_();
        return m_43725_().m_8055_(clicked).m_60713_(Blocks.f_50016_) ? clicked : clicked.m_121945_(m_43719_());
    }

    /** getHorizontalDirection: the way the player faces */
    public Direction m_8125_() { return m_43723_().facing(); }
}
