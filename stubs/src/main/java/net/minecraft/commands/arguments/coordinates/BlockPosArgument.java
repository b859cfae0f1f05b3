// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

/** A block position written as three integers "x y z". */
public class BlockPosArgument implements ArgumentType<BlockPos> {
    private BlockPosArgument() {
    }

    /** blockPos */
    public static ArgumentType<BlockPos> m_118239_() {
        return new BlockPosArgument();
    }

    /** getLoadedBlockPos */
    public static BlockPos m_264582_(CommandContext<CommandSourceStack> context, String name) {
        // Returns the position without the loaded-chunk and world-bounds checks that the game
        // makes, which throw there.
        return context.getArgument(name, BlockPos.class);
    }

    @Override
    public int tokens() {
        return 3;
    }

    @Override
    public BlockPos parse(String token) throws CommandSyntaxException {
        String[] parts = token.split(" ", -1);
        if (parts.length < 3) {
            throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
        }
        int[] xyz = new int[3];
        for (int i = 0; i < 3; i++) {
            try {
                // Only plain integers parse here; the game's ~ and ^ forms fail.
                xyz[i] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Invalid integer '" + parts[i] + "'");
            }
        }
        return new BlockPos(xyz[0], xyz[1], xyz[2]);
    }
}
