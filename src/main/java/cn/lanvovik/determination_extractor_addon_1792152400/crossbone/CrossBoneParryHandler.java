/*
 * Turns a parry by a Cross Bone holder into a counterattack. On an attack against a server player,
 * onLivingAttack requires the item to be equipped and CrossBoneManager to report an open parry
 * window. It then removes that window by reflection, stamps the tick in RECENT_PARRY, cancels the
 * hit and calls counterAttack on the source's entity. counterAttack places a SignboardEntity
 * decoy, moves the player behind the attacker, and knocks the attacker back with true damage,
 * adding more when a block is behind the attacker. suppressDodge reads the same RECENT_PARRY
 * stamps.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.crossbone;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.SignboardEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.item.CrossBoneItem;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 拼合骨弹反的攻击侧处理：以 HIGHEST 优先级监听攻击事件，
 * 持有者处于弹反窗口内时取消这次攻击并发动反击。
 */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public final class CrossBoneParryHandler {
    private CrossBoneParryHandler() {}

    /** 玩家 UUID → 最近一次弹反的游戏刻，用于短暂压制闪避。 */
    private static final Map<UUID, Long> RECENT_PARRY = new HashMap<>();

    /**
     * HIGHEST priority lets the parry cancel the attack before lower-priority listeners handle it;
     * attacks another listener already canceled are left alone.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        if (event.isCanceled()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;
        if (!CrossBoneItem.isEquipped(player)) return;
        // 仅在弹反窗口内（见 CrossBoneManager.isParrying）才算弹反，否则不处理
        if (!CrossBoneManager.isParrying(player)) return;
        // 弹反命中：消耗窗口 + 记录最近弹反刻，取消攻击并反击
        consumeParry(player);
        RECENT_PARRY.put(player.m_20148_(), player.m_9236_().m_46467_());
        event.setCanceled(true);
        // The source's entity may be null or not living; counterAttack then returns without
        // acting, though the hit stays canceled.
        counterAttack(player, event.getSource().m_7639_());
    }

    /**
     * 判断持有者是否在最近两刻内刚弹反过，此期间应压制闪避。
     */
    public static boolean suppressDodge(ServerPlayer player) {
        Long at = RECENT_PARRY.get(player.m_20148_());
        if (at == null) return false;
        // Example: a parry stamped at tick 100 suppresses dodging at ticks 100, 101 and 102, and
        // not at 103.
        return player.m_9236_().m_46467_() - at <= 2;
    }

    /**
     * Cached after the first lookup so later parries skip the reflective search; it stays null if
     * that lookup throws, so the next parry retries.
     */
    private static Field parryUntilField;

    /** 通过反射移除持有者在 CrossBoneManager.PARRY_UNTIL 中的弹反窗口，避免同一窗口内重复反击。 */
    private static void consumeParry(ServerPlayer player) {
        try {
            if (parryUntilField == null) {
                parryUntilField = CrossBoneManager.class.getDeclaredField("PARRY_UNTIL");
                parryUntilField.setAccessible(true);
            }
            // The field is static, so it is read with a null target; any exception is caught and
            // ignored, and the attack is still canceled and countered.
            Object map = parryUntilField.get(null);
            if (map instanceof Map<?, ?> m) {
                m.remove(player.m_20148_());
            }
        } catch (Throwable ignored) {}
    }

    /**
     * 弹反反击：生成一枚 SignboardEntity 吸引攻击者，玩家瞬移到攻击者另一侧，
     * 击退攻击者并造成真实伤害；攻击者前方有方块时视为撞墙，追加伤害与减益。
     */
    public static void counterAttack(ServerPlayer player, Entity attackerEntity) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (!(attackerEntity instanceof LivingEntity attacker) || attacker == player) return;

        // The decoy is added to the level before a Mob attacker is told to target it; other living
        // attackers get no new target.
        SignboardEntity signboard = new SignboardEntity(level, player);
        level.m_7967_(signboard);
        if (attacker instanceof Mob mob) {
            mob.m_6710_(signboard);
        }

        // 玩家指向攻击者的水平方向；长度过小时依次退化为攻击者朝向、正 Z 方向
        Vec3 playerToAttacker = attacker.m_20182_().m_82546_(player.m_20182_());
        Vec3 horizontal = new Vec3(playerToAttacker.f_82479_, 0, playerToAttacker.f_82481_);
        if (horizontal.m_82556_() < 1.0e-4) {
            Vec3 attackerForward = attacker.m_20154_();
            horizontal = new Vec3(attackerForward.f_82479_, 0, attackerForward.f_82481_);
        }
        if (horizontal.m_82556_() < 1.0e-4) {
            horizontal = new Vec3(0, 0, 1);
        }
        // Normalized so later multiples are block distances. Example: player at x=-3 and attacker
        // at x=0, same z, gives (1, 0, 0).
        horizontal = horizontal.m_82541_();

        // 在攻击者另一侧 1.8 格处寻找无碰撞位置，最多向上尝试 3 格
        Vec3 attackerPos = attacker.m_20182_();
        double teleportDistance = 1.8;
        // Uses the attacker's height; in the example the target is x=1.8, z=0, straight behind the
        // attacker as seen from the player.
        Vec3 teleportPos = new Vec3(
                attackerPos.f_82479_ + horizontal.f_82479_ * teleportDistance,
                attacker.m_20186_(),
                attackerPos.f_82481_ + horizontal.f_82481_ * teleportDistance
        );
        // Tries the attacker's height, then 1 and 2 blocks higher; if all three boxes collide the
        // player stays put, but knockback and damage still follow.
        for (int i = 0; i < 3; i++) {
            AABB offsetBox = player.m_20191_().m_82383_(teleportPos.m_82546_(player.m_20182_()));
            if (level.m_45756_(player, offsetBox)) {
                // Turns the player back toward the attacker: from x=1.8, atan2(0, -1.8) is 180
                // degrees, minus 90 gives 90. Particles mark the old position; pitch is kept.
                float facingYaw = (float) (Math.toDegrees(Math.atan2(attackerPos.f_82481_ - teleportPos.f_82481_, attackerPos.f_82479_ - teleportPos.f_82479_)) - 90.0);
                level.m_8767_(ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 20, 0.3, 0.5, 0.3, 0.05);
                player.m_8999_(level, teleportPos.f_82479_, teleportPos.f_82480_, teleportPos.f_82481_, facingYaw, player.m_146909_());
                break;
            }
            teleportPos = teleportPos.m_82520_(0, 1.0, 0);
        }

        // 击退并造成真实伤害；前方 2.5 格内有方块则追加伤害与减益
        attacker.m_5997_(horizontal.f_82479_ * 2.4, 0.65, horizontal.f_82481_ * 2.4);
        attacker.f_19864_ = true;
        CombatHelper.applyTrueDamage(attacker, 20.0f, player);

        Vec3 eye = attacker.m_146892_();
        Vec3 wallEnd = eye.m_82549_(horizontal.m_82490_(2.5));
        // The ray runs 2.5 blocks from the attacker's eyes along the knockback direction, ignoring
        // fluids; a hit doubles the true damage to 40.
        BlockHitResult wallHit = level.m_45547_(new ClipContext(eye, wallEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, attacker));
        if (wallHit.m_6662_() != HitResult.Type.MISS) {
            CombatHelper.applyTrueDamage(attacker, 20.0f, player);
            // Both effects last 100 ticks, the first at amplifier 6.
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 6));
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
        }
        level.m_8767_(ParticleTypes.f_123797_, attacker.m_20185_(), attacker.m_20186_() + 1.0, attacker.m_20189_(), 16, 0.2, 0.4, 0.2, 0.05);
        level.m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.5f, 0.9f);
    }
}
