// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.item;

import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.StaminaManager;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The Artifact and its Hell Crush. Right-click starts the crush; while it runs, DRAIN stamina is
 * drained every DRAIN_INTERVAL ticks (the next drain's game time is the persistent long
 * "dex_hell_crush_next"). Right-click again to detonate; a drain the player cannot pay makes the
 * artifact self-destruct. Both end the crush and hit every living thing within RADIUS with
 * armour-bypassing damage credited to the player.
 */
public class ArtifactItem extends Item {
    public static final int DRAIN_INTERVAL = 8;
    public static final float DRAIN = 10.0F;
    public static final double RADIUS = 6.0;
    public static final float DETONATE_DAMAGE = 40.0F;
    public static final float SELF_DESTRUCT_DAMAGE = 80.0F;
    private static final String CRUSH = "dex_hell_crush";
    private static final String NEXT = "dex_hell_crush_next";

    public ArtifactItem(Properties properties) {
        super(properties);
    }

    /** use: starts the Hell Crush, or detonates a running one. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player instanceof ServerPlayer sp) {
            if (isCrushing(sp)) {
                detonate(sp);
            } else {
                CompoundTag data = sp.getPersistentData();
                data.m_128379_(CRUSH, true);
                data.m_128356_(NEXT, level.m_46467_() + DRAIN_INTERVAL);
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /** Whether the player's Hell Crush is running. */
    public static boolean isCrushing(ServerPlayer player) {
        return player.getPersistentData().m_128471_(CRUSH);
    }

    /** Each player tick: a drain that is due takes its stamina, or self-destructs when it cannot. */
    public static void tick(ServerPlayer player) {
        if (!isCrushing(player)) return;
        CompoundTag data = player.getPersistentData();
        long now = player.m_9236_().m_46467_();
        long next = data.m_128454_(NEXT);
        if (now < next) return;
        data.m_128356_(NEXT, now + DRAIN_INTERVAL);
        if (!StaminaManager.consume(player, DRAIN)) selfDestruct(player);
    }

    /** Ends the crush with a blast around the player. */
    public static void detonate(ServerPlayer player) {
        end(player);
        for (LivingEntity target : around(player)) {
            CombatHelper.applyBypassingDamage(target, DETONATE_DAMAGE, player);
        }
    }

    /** The artifact breaks: a stronger blast around the player, and the crush ends. */
    public static void selfDestruct(ServerPlayer player) {
        end(player);
        for (LivingEntity target : around(player)) {
            CombatHelper.applyBypassingDamage(target, SELF_DESTRUCT_DAMAGE, player);
        }
    }

    private static void end(ServerPlayer player) {
        player.getPersistentData().m_128473_(CRUSH);
        player.getPersistentData().m_128473_(NEXT);
    }

    private static java.util.List<LivingEntity> around(ServerPlayer player) {
        return player.m_9236_().m_6443_(LivingEntity.class, player.m_20191_().m_82400_(RADIUS),
                e -> e != player && e.m_6084_() && e.m_20280_(player) <= RADIUS * RADIUS);
    }
}
