/*
 * Defines the sticky effect as a neutral-category effect whose constructor attaches one modifier
 * through m_19472_.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.effect;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class StickyEffect extends MobEffect {
    private static final String SPEED_UUID = "8d2f0e1a-5c3b-4a7e-9f10-2b6c7d8e9f01";

    public StickyEffect() {
        super(MobEffectCategory.NEUTRAL, 0xAA1E1E);
        // The config is read once, when the registry supplier builds the effect. A penalty of 0.3
        // is passed as -0.3, and MULTIPLY_TOTAL scales by 1 + amount, which gives a factor of 0.7.
        m_19472_(Attributes.f_22279_, SPEED_UUID, -Config.stickyMovePenaltyPercent(), AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
