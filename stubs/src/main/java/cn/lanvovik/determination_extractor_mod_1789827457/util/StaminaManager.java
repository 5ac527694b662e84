// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.util;

import cn.lanvovik.determination_extractor_mod_1789827457.config.ModConfig;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

/**
 * Each player's stamina, 0 to ModConfig's "stamina.max", kept in its lasting data ("dex_stamina";
 * never set means full). It comes back each tick and pays for dodges.
 */
public final class StaminaManager {
    private static final String KEY = "dex_stamina";

    private StaminaManager() {
    }

    /** The player's stamina. */
    public static float getStamina(ServerPlayer player) {
        var data = SoulQualityManager.persisted(player);
        return data.m_128441_(KEY) ? data.m_128457_(KEY) : getMax(player);
    }

    /** The player's stamina cap. */
    public static float getMax(ServerPlayer player) {
        return ModConfig.staminaMax();
    }

    /** Sets the player's stamina, kept within 0 and the cap. */
    public static void setStamina(ServerPlayer player, float stamina) {
        SoulQualityManager.persisted(player).m_128350_(KEY, Math.max(0.0F, Math.min(getMax(player), stamina)));
    }

    /** Spends the amount if the player has it; false (and nothing spent) otherwise. */
    public static boolean consume(ServerPlayer player, float amount) {
        float current = getStamina(player);
        if (current < amount) return false;
        setStamina(player, current - amount);
        return true;
    }

    /** Tries to dodge a hit: pays the dodge cost; a weak (Desperate Run) player cannot dodge. */
    public static boolean tryDodge(ServerPlayer player) {
        if (DesperateRunManager.isWeak(player)) return false;
        return consume(player, ModConfig.staminaDodgeCost());
    }

    /** Whether the hit would do nothing anyway, so a dodge would be wasted on it. */
    public static boolean wouldBeIgnored(ServerPlayer player, DamageSource source, float amount) {
        return amount <= 0.0F || player.m_7500_() || player.m_5833_() || player.m_21224_()
                || player.m_6673_(source) || player.f_19802_ > 10;
    }

    /** Each player tick: stamina comes back by ModConfig's "stamina.regenPerTick" up to the cap. */
    public static void tick(ServerPlayer player) {
        float current = getStamina(player);
        float max = getMax(player);
        if (current < max) {
            setStamina(player, Math.min(max, current + ModConfig.staminaRegenPerTick()));
        }
    }
}
