// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.item;

import cn.lanvovik.determination_extractor_mod_1789827457.config.ModConfig;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * The Judgment Eye, a curio: its wearer's melee hits strike with the eye (bonus true damage of a
 * percentage of the target's max health, and KR; see event/ModForgeEvents.strikeWithEye).
 */
public class JudgmentEyeItem extends Item implements ICurioItem {
    public JudgmentEyeItem(Properties properties) {
        super(properties);
    }

    /** Whether the player wears the eye in a curio slot. */
    public static boolean isWorn(Player player) {
        return CuriosApi.getCuriosInventory(player).resolve()
                .map(handler -> handler.isEquipped(ModItems.JUDGMENT_EYE.get()))
                .orElse(false);
    }

    /** The eye's bonus damage against the target: ModConfig's percentage of its max health. */
    public static float percentDamage(LivingEntity target) {
        return (float) (target.m_21233_() * ModConfig.judgmentEyePercentDamage() / 100.0);
    }

    /** How long the eye's KR lasts on the target. */
    public static int krDurationTicks(LivingEntity target) {
        return ModConfig.judgmentEyeKrDurationTicks();
    }
}
