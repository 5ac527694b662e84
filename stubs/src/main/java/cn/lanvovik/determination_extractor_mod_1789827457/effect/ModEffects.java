// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.effect;

import cn.lanvovik.determination_extractor_mod_1789827457.DeterminationExtractorMod;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The base mod's effects. */
public final class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, DeterminationExtractorMod.MODID);

    /** Karmic Retribution: takes 1 health every 10 ticks, never below 1. */
    public static final RegistryObject<MobEffect> KR = EFFECTS.register("kr", KrEffect::new);
    /** Drunk (the Blue Pickup's ram reads it). */
    public static final RegistryObject<MobEffect> DRUNK = EFFECTS.register("drunk", () -> new MobEffect(MobEffectCategory.NEUTRAL, 0xC08A3E));
    /** Asgore broken: marks an Asgore whose code was deconstructed. */
    public static final RegistryObject<MobEffect> ASGORE_BROKEN = EFFECTS.register("asgore_broken", () -> new MobEffect(MobEffectCategory.NEUTRAL, 0x444444));

    private ModEffects() {
    }

    /** KR's damage over time. */
    static final class KrEffect extends MobEffect {
        KrEffect() {
            super(MobEffectCategory.HARMFUL, 0xC020C0);
        }

        /** isDurationEffectTick: every 10 ticks */
        @Override
        public boolean m_6584_(int duration, int amplifier) {
            return duration % 10 == 0;
        }

        /** applyEffectTick */
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() > 1.0F) entity.m_21153_(Math.max(1.0F, entity.m_21223_() - 1.0F));
        }
    }
}
