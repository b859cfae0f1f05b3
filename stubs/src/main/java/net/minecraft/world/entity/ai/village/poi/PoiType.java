// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Set;

import net.minecraft.world.level.block.state.BlockState;

public class PoiType {
    private final Set<BlockState> f_27325_;
    private final int f_27326_;
    private final int f_27327_;

    public PoiType(Set<BlockState> matchingStates, int maxTickets, int validRange) {
        this.f_27325_ = matchingStates; this.f_27326_ = maxTickets; this.f_27327_ = validRange;
    }

    /**
     * Unlike the game's record, only matchingStates has an accessor.
     */
    public Set<BlockState> matchingStates() { return f_27325_; }
}
