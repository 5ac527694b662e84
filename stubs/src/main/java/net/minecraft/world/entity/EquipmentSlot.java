// Stand-in host: Minecraft's EquipmentSlot. Plain stand-in.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
