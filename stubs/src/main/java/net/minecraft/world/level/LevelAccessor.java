// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor {
    /** getBlockState */
    BlockState m_8055_(BlockPos pos);

    /** isClientSide */
    boolean m_5776_();
}
