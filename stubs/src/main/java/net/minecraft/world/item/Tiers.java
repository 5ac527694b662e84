// Stand-in host: Minecraft's Tiers. Plain stand-in: only the tier the addon uses.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

public enum Tiers implements Tier {
    /**
     * Only NETHERITE exists in this stub, unlike Minecraft, whose Tiers also has WOOD, STONE,
     * IRON, DIAMOND and GOLD.
     */
    NETHERITE(4, 2031, 9.0F, 4.0F, 15);

    private final int level, uses, enchantmentValue;
    private final float speed, damage;

    Tiers(int level, int uses, float speed, float damage, int enchantmentValue) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
    }

    @Override
    public int m_6609_() {
        return uses;
    }

    @Override
    public float m_6624_() {
        return speed;
    }

    @Override
    public float m_6631_() {
        return damage;
    }

    @Override
    public int m_6604_() {
        return level;
    }

    @Override
    public int m_6601_() {
        return enchantmentValue;
    }

    @Override
    public Ingredient m_6282_() {
        return Ingredient.m_43929_(Items.f_42418_);
    }
}
