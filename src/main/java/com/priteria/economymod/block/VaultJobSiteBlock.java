package com.priteria.economymod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Bloc de métier du banquier : ses états forment le POI "banker_poi".
 */
public class VaultJobSiteBlock extends Block {

    /**
     * Adds nothing to Block; all behaviour comes from the properties passed in.
     */
    public VaultJobSiteBlock(BlockBehaviour.Properties props) {
        super(props);
    }
}
