// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int m_188503_(int bound);

    /** create */
    static RandomSource m_216327_() {
        Random r = new Random();
        return r::nextInt;
    }
}
