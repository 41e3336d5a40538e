// Stand-in for Minecraft's Rarity (class_1814), with the one rarity the mod names.
package net.minecraft;

public enum class_1814 {
    field_8904
}
