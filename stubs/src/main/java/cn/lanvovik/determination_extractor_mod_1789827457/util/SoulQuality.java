// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.util;

import cn.lanvovik.determination_extractor_mod_1789827457.DeterminationExtractorMod;
import cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;

import java.util.Locale;

/** The seven human soul qualities, each with its colour and the passive effect it gives. */
public enum SoulQuality {
    DETERMINATION(0xFF0000),
    COURAGE(0xFCA600),
    JUSTICE(0xFFFF00),
    INTEGRITY(0x003CFF),
    PATIENCE(0x42FCFF),
    PERSEVERANCE(0xD535D9),
    KINDNESS(0x00C000);

    private final int color;

    SoulQuality(int color) {
        this.color = color;
    }

    /** The soul's colour, 0xRRGGBB. */
    public int color() {
        return color;
    }

    /** The effect this soul gives its owner. */
    public MobEffect passiveEffect() {
        return switch (this) {
            case DETERMINATION -> MobEffects.f_19605_; // regeneration
            case COURAGE -> MobEffects.f_19600_;       // strength
            case JUSTICE -> MobEffects.f_19611_;       // night vision
            case INTEGRITY -> MobEffects.f_19596_;     // speed
            case PATIENCE -> MobEffects.f_19607_;      // fire resistance
            case PERSEVERANCE -> MobEffects.f_19616_;  // health boost
            case KINDNESS -> MobEffects.f_19605_;      // regeneration
        };
    }

    /** The name's translation key. */
    public String translationKey() {
        return "soul." + DeterminationExtractorMod.MODID + "." + name().toLowerCase(Locale.ROOT);
    }

    /** One soul item of this quality. */
    public ItemStack createStack() {
        return new ItemStack(ModItems.SOULS.get(this).get());
    }
}
