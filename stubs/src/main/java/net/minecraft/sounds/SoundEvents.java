// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.sounds;

public class SoundEvents {
    /** VILLAGER_WORK_CARTOGRAPHER */
    public static final SoundEvent f_12571_ = new SoundEvent();
}
