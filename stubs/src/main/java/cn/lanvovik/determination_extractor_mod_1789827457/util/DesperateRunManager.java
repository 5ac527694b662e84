// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

/**
 * Desperate Run's weakness: while the game time is before the persistent long
 * "dex_desperate_weak_until", the player is weak (Weakness II, and no dodging).
 */
public final class DesperateRunManager {
    private static final String KEY = "dex_desperate_weak_until";

    private DesperateRunManager() {
    }

    /** Whether the player is weak now. */
    public static boolean isWeak(Player player) {
        return player.getPersistentData().m_128454_(KEY) > player.m_9236_().m_46467_();
    }

    /** Each player tick: keeps Weakness on while weak; clears the key once it ran out. */
    public static void tickWeak(ServerPlayer player, ServerLevel level, CompoundTag data) {
        long until = data.m_128454_(KEY);
        if (until > level.m_46467_()) {
            MobEffectInstance current = player.m_21124_(MobEffects.f_19613_);
            if (current == null || current.m_19557_() < 20) player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 1, false, false, false));
        } else if (data.m_128441_(KEY)) {
            data.m_128473_(KEY);
        }
    }
}
