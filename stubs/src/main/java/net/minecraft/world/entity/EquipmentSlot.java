// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
