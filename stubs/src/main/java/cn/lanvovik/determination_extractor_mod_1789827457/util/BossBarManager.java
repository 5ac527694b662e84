// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.util;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.LivingEntity;

/** Boss bars that follow a boss: shown to the players near it. */
public final class BossBarManager {
    private BossBarManager() {
    }

    /** A new bar named after the boss. */
    public static ServerBossEvent create(LivingEntity boss, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        return new ServerBossEvent(boss.m_5446_(), color, overlay);
    }

    /** Sets the bar's progress (0..1) and shows it to exactly the living players within range of the boss. */
    public static void tick(ServerBossEvent bar, ServerLevel level, LivingEntity boss, float progress, int range) {
        bar.m_142711_(Math.max(0.0F, Math.min(1.0F, progress)));
        double max = (double) range * range;
        for (ServerPlayer p : level.m_8795_(p -> true)) {
            if (p.m_6084_() && boss.m_6084_() && p.m_20280_(boss) <= max) bar.m_6543_(p);
            else bar.m_6539_(p);
        }
        for (ServerPlayer p : bar.m_8324_()) {
            if (p.m_9236_() != level) bar.m_6539_(p);
        }
    }

    /** Hides the bar from everyone. */
    public static void clear(ServerBossEvent bar) {
        bar.m_7706_();
    }
}
