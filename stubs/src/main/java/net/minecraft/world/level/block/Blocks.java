// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    /**
     * All four blocks use plain default properties here, not the game's own settings for each
     * block.
     */
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50069_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50087_ = new ChestBlock(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50618_ = new BarrelBlock(BlockBehaviour.Properties.m_284310_());
}
