// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
