/*
 * Lets a player fling the nearest teammate along their look direction and then makes that teammate
 * act as a one-shot projectile. throwTeammate writes three persistent-data keys on the thrown
 * player: the expiry game time, the stored damage and the thrower's UUID. tick must then run for
 * the thrown player each server tick to spend those keys. The keys are cleared when the window
 * expires, when the thrower is offline, or on the first non-team hit, so each throw deals damage
 * at most once.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.util;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.TrialManager;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class SusieIdeaManager {

    private static final String UNTIL_KEY = "addon_susie_throw_until";
    private static final String DAMAGE_KEY = "addon_susie_throw_damage";
    private static final String OWNER_KEY = "addon_susie_throw_owner";

    private SusieIdeaManager() {
    }

    public static boolean throwTeammate(ServerPlayer user) {
        if (!(user.m_9236_() instanceof ServerLevel level)) return false;

        List<ServerPlayer> teammates = TrialCompat.onlineTeammates(user);
        double radius = Config.susieIdeaSearchRadius();
        // Picks the closest teammate in the same level and inside the configured radius who is
        // alive and not riding anything; distances are compared squared to avoid square roots.
        ServerPlayer target = teammates.stream()
                .filter(p -> p.m_9236_() == user.m_9236_())
                .filter(p -> p.m_20280_(user) <= radius * radius)
                .filter(p -> !p.m_20159_() && p.m_6084_())
                .min(Comparator.comparingDouble(p -> p.m_20280_(user)))
                .orElse(null);
        if (target == null) {
            user.m_5661_(Component.m_237115_("message.determination_extractor_addon.susie_idea_no_teammate")
                    .m_130940_(ChatFormatting.RED), true);
            return false;
        }

        Vec3 look = user.m_20154_();
        double speed = Config.susieIdeaThrowSpeed();
        // Velocity follows the thrower's look scaled by the throw speed, and the vertical part is
        // lifted by 0.45 and never below 0.45, so even a level or downward throw leaves the
        // ground.
        target.m_20334_(look.f_82479_ * speed, Math.max(0.45D, look.f_82480_ * speed + 0.45D), look.f_82481_ * speed);
        target.f_19864_ = true;

        var tag = target.getPersistentData();
        // The throw stays active for 60 ticks, and the damage it deals is fixed now as the thrown
        // player's maximum health.
        tag.m_128356_(UNTIL_KEY, level.m_46467_() + 60L);
        tag.m_128350_(DAMAGE_KEY, target.m_21233_());
        tag.m_128359_(OWNER_KEY, user.m_20148_().toString());

        target.m_5661_(Component.m_237115_("message.determination_extractor_addon.susie_idea_thrown")
                .m_130940_(ChatFormatting.GOLD), true);
        user.m_5661_(Component.m_237110_("message.determination_extractor_addon.susie_idea_throw", target.m_5446_())
                .m_130940_(ChatFormatting.GOLD), true);
        level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2F, 0.8F);
        level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), 18, 0.4D, 0.4D, 0.4D, 0.15D);
        return true;
    }

    public static void tick(ServerPlayer thrown) {
        var tag = thrown.getPersistentData();
        // Players without an active throw return at once, so calling this every tick for every
        // player is cheap.
        if (!tag.m_128441_(UNTIL_KEY)) return;

        // The cast assumes this runs on the server side only.
        ServerLevel level = (ServerLevel) thrown.m_9236_();
        long until = tag.m_128454_(UNTIL_KEY);
        if (level.m_46467_() > until) {
            clear(tag);
            return;
        }

        UUID ownerId = parse(tag.m_128461_(OWNER_KEY));
        ServerPlayer owner = ownerId == null ? null : level.m_7654_().m_6846_().m_11259_(ownerId);
        if (owner == null) {
            clear(tag);
            return;
        }

        // Fall distance is reset every active tick, so the thrown player takes no fall damage from
        // the flight while the throw lasts.
        thrown.f_19789_ = 0.0F;
        level.m_8767_(ParticleTypes.f_123797_, thrown.m_20185_(), thrown.m_20186_() + 1.0D, thrown.m_20189_(), 2, 0.2D, 0.2D, 0.2D, 0.02D);

        AABB area = thrown.m_20191_().m_82400_(1.4D);
        List<LivingEntity> hits = level.m_6443_(LivingEntity.class, area,
                target -> target.m_6084_() && target != thrown);
        for (LivingEntity hit : hits) {
            // The thrower and players in the same trial group are passed over; if only such
            // entities are in reach, the throw stays active and is checked again next tick.
            if (hit instanceof Player playerHit && (playerHit == owner || TrialManager.isSameGroup(owner, playerHit))) continue;
            float damage = tag.m_128457_(DAMAGE_KEY);
            // Only the first valid entity in the list takes damage, after which the keys are
            // cleared, so one throw never hits two targets.
            CombatHelper.applyTrueDamage(hit, damage, owner);
            level.m_8767_(ParticleTypes.f_123813_, hit.m_20185_(), hit.m_20186_() + 1.0D, hit.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            level.m_6263_(null, hit.m_20185_(), hit.m_20186_(), hit.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.4F);
            owner.m_5661_(Component.m_237110_("message.determination_extractor_addon.susie_idea_hit",
                    thrown.m_5446_(), hit.m_5446_()).m_130940_(ChatFormatting.RED), true);
            if (hit instanceof ServerPlayer victim) {
                victim.m_5661_(Component.m_237110_("message.determination_extractor_addon.susie_idea_victim",
                        thrown.m_5446_()).m_130940_(ChatFormatting.RED), true);
            }
            clear(tag);
            return;
        }
    }

    private static void clear(CompoundTag tag) {
        tag.m_128473_(UNTIL_KEY);
        tag.m_128473_(DAMAGE_KEY);
        tag.m_128473_(OWNER_KEY);
    }

    /**
     * A malformed owner string yields null, which tick treats like an offline thrower and clears
     * the throw.
     */
    private static UUID parse(String value) {
        try {
            return UUID.fromString(value);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }
}
