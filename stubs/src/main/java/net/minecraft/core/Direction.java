// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    final int dx, dy, dz;

    Direction(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }

    /** getOpposite */
    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH;
            case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST;
        };
    }

    /** getClockWise (horizontal) */
    public Direction m_122427_() {
        return switch (this) {
            // Up and down come back unchanged here, unlike Minecraft, which throws
            // IllegalStateException for them.
            case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this;
        };
    }

    /** getCounterClockWise (horizontal) */
    public Direction m_122428_() { return m_122427_().m_122427_().m_122427_(); }

    @Override public String toString() { return name().toLowerCase(); }
}
