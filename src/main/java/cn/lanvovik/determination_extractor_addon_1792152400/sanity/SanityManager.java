/*
 * Tracks sanity on the server for each player wearing the I_HAVE_MENTAL_ILLNESS curio, keyed by
 * UUID in STATES. onPlayerTick drives the cycle: it adds the speed modifier and dirty-blood punch
 * bonus, drains or regenerates sanity from markCombat timestamps, enters madness at the threshold,
 * steers and attacks while mad, and ends madness at half sanity. Unequipping, onDeath and onLogout
 * drop the State and undo its side effects. sync rate-limits SanitySyncPacket sends to each
 * client.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.sanity;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;
import cn.lanvovik.determination_extractor_addon_1792152400.ModSounds;
import cn.lanvovik.determination_extractor_addon_1792152400.network.ModNetwork;
import cn.lanvovik.determination_extractor_addon_1792152400.network.SanitySyncPacket;
import cn.lanvovik.determination_extractor_mod_1789827457.config.ModConfig;
import cn.lanvovik.determination_extractor_mod_1789827457.util.DirtyBloodManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * 服务端精神状况管理器。
 *
 * <p>每 tick 评估每位装备【我有精神病】的玩家 State：
 * <ul>
 *   <li>战斗中理智每秒下降、脱战每秒回复；战斗定义为近 5 秒内被标记为战斗。</li>
 *   <li>理智降到触发阈值时进入疯狂，理智固定为阈值并播 ins3，持续时间由配置决定。</li>
 *   <li>疯狂期间强制走向并攻击最近目标、可破坏前方阻碍方块、音效按配置间隔重播。</li>
 *   <li>寻敌取范围内最近的目标，排除旁观、创造与队伍友方。疯狂结束后理智回到 50%。</li>
 *   <li>脏血激活时将 totalPunches 临时加上配置的加成，失活后恢复。</li>
 * </ul>
 * 理智与疯狂状态通过 {@link SanitySyncPacket} 同步给客户端渲染。
 */
public final class SanityManager {

    private SanityManager() {}

    /**
     * A fixed id lets ensureSpeedModifier detect an existing modifier and removeSpeedModifier find
     * it again.
     */
    private static final UUID SPEED_MODIFIER_ID = UUID.fromString("8f3c1d2e-1792-4a5b-9c6d-000000000001");
    private static final String SPEED_MODIFIER_NAME = "mental_illness_speed";
    /**
     * A player counts as in combat while fewer than 100 ticks have passed since markCombat.
     */
    private static final int COMBAT_WINDOW_TICKS = 100; // 5 秒

    /**
     * An entry lives from the first equipped tick or markCombat until unequip, death or logout.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();

    /**
     * Tick fields hold absolute game times compared against level().getGameTime().
     */
    private static final class State {
        double sanity;
        boolean mad;
        long madEndTick;
        long nextSoundTick;
        long nextAttackTick;
        long lastCombatTick;
        long lastSyncTick;
        /**
         * Together with forceSync starting true, the first sync for a new State always sends.
         */
        int lastSentSanity = Integer.MIN_VALUE;
        boolean lastSentMadness;
        boolean forceSync = true;
        boolean punchBonusApplied;
        /**
         * Remembers the exact amount added, so restore subtracts the same value even if the
         * configured bonus changes meanwhile.
         */
        double punchBonus;
    }

    public static boolean isEquipped(ServerPlayer sp) {
        // A player whose Curios inventory does not resolve counts as not equipped.
        return CuriosApi.getCuriosInventory(sp)
                .resolve()
                .map(inv -> inv.isEquipped(ModItems.I_HAVE_MENTAL_ILLNESS.get()))
                .orElse(false);
    }

    @Nullable
    private static State stateOf(ServerPlayer sp) {
        return STATES.get(sp.getUUID());
    }

    private static State getOrCreate(ServerPlayer sp) {
        return STATES.computeIfAbsent(sp.getUUID(), id -> {
            State s = new State();
            // New entries start at full sanity.
            s.sanity = Config.sanityMax();
            return s;
        });
    }

    public static void markCombat(ServerPlayer sp) {
        // Only stamps the time; the drain happens in onPlayerTick. Unequipped players get no State
        // here.
        if (!isEquipped(sp)) return;
        State s = getOrCreate(sp);
        s.lastCombatTick = sp.level().getGameTime();
    }

    public static void onPlayerTick(ServerPlayer sp) {
        long now = sp.level().getGameTime();
        boolean equipped = isEquipped(sp);
        if (!equipped) {
            // Sync runs after the remove, so stateOf finds nothing and the rate limit is bypassed;
            // the client always gets the inactive packet.
            State old = STATES.remove(sp.getUUID());
            if (old != null) {
                restorePunchBonus(old);
                removeSpeedModifier(sp);
                if (old.mad) stopMadnessSound(sp);
                sync(sp, false, 0.0, false);
            }
            return;
        }

        State s = getOrCreate(sp);
        // Adds the modifier only when it is absent, so anything that strips it is undone on the
        // next tick.
        ensureSpeedModifier(sp);
        applyPunchBonus(sp, s);

        if (s.mad) {
            // 疯狂期间理智维持在触发阈值，并执行疯狂行为
            s.sanity = Config.madnessTriggerThreshold();
            if (now >= s.madEndTick) {
                endMadness(sp, s);
            } else {
                driveMadness(sp, s, now);
            }
        } else {
            // Example: with lastCombatTick at 1000, ticks 1000 to 1099 count as combat and tick
            // 1100 does not.
            boolean inCombat = (now - s.lastCombatTick) < COMBAT_WINDOW_TICKS;
            double perSecond = inCombat ? -Config.sanityDrainPerSecondInCombat() : Config.sanityRegenPerSecond();
            // Per-second rates are split over 20 ticks; example: a drain of 2 per second takes 0.1
            // per tick, so falling from 100 to a threshold of 20 takes 800 combat ticks.
            s.sanity = Mth.clamp(s.sanity + perSecond / 20.0, 0.0, Config.sanityMax());
            // Reaching the threshold exactly also starts madness, because the test is
            // less-or-equal.
            if (s.sanity <= Config.madnessTriggerThreshold()) {
                startMadness(sp, s, now);
            }
        }
        // Called every tick; sync decides whether a packet actually goes out.
        sync(sp, true, s.sanity, s.mad);
    }

    public static void onDeath(ServerPlayer sp) {
        State s = STATES.remove(sp.getUUID());
        if (s != null) {
            restorePunchBonus(s);
            if (s.mad) stopMadnessSound(sp);
        }
        // Unlike onLogout, the player stays connected, so the modifier is removed and the client
        // is told sanity is inactive.
        removeSpeedModifier(sp);
        sync(sp, false, 0.0, false);
    }

    public static void onLogout(ServerPlayer sp) {
        State s = STATES.remove(sp.getUUID());
        if (s != null) {
            restorePunchBonus(s);
            if (s.mad) stopMadnessSound(sp);
        }
    }

    /**
     * The bonus is added to the ModConfig value and kept in State, so restorePunchBonus takes off
     * this player's bonus alone. Example: a base of 10 and a bonus of 5 gives 15 while active, 20
     * while two players are, and each restore takes 5 off.
     */
    private static void applyPunchBonus(ServerPlayer sp, State s) {
        // 脏血激活但尚未加成则加成，失活则恢复
        boolean active = DirtyBloodManager.isActive(sp);
        // punchBonusApplied stops a second active tick from adding the bonus twice.
        if (active && !s.punchBonusApplied) {
            s.punchBonus = Config.dirtyBloodMadnessPunchBonus();
            ModConfig.set("dirtyblood.totalPunches", ModConfig.dirtyBloodTotalPunches() + s.punchBonus);
            s.punchBonusApplied = true;
        } else if (!active && s.punchBonusApplied) {
            restorePunchBonus(s);
        }
    }

    /**
     * Does nothing when no bonus is applied, so the cleanup paths call it without checking.
     */
    private static void restorePunchBonus(State s) {
        if (s.punchBonusApplied) {
            ModConfig.set("dirtyblood.totalPunches", ModConfig.dirtyBloodTotalPunches() - s.punchBonus);
            s.punchBonusApplied = false;
        }
    }

    private static void startMadness(ServerPlayer sp, State s, long now) {
        s.mad = true;
        s.sanity = Config.madnessTriggerThreshold();
        // Example: 7.5 seconds gives now + 150; the cast truncates fractional ticks.
        s.madEndTick = now + (long) (Config.madnessDurationSeconds() * 20.0);
        // The sound is played once right away below, so the loop plays it next one interval later.
        s.nextSoundTick = now + Config.madnessSoundLoopTicks();
        // Lets the first hit land on the first mad tick that has a target in reach.
        s.nextAttackTick = now;
        playMadnessSound(sp);
        sp.displayClientMessage(Component.translatable("message.determination_extractor_addon.madness"), true);
    }

    private static void endMadness(ServerPlayer sp, State s) {
        s.mad = false;
        // Example: max 100 gives 50; if the threshold is above this value, the next tick finds
        // sanity below it and madness starts again.
        s.sanity = Config.sanityMax() * 0.5;
        stopMadnessSound(sp);
    }

    private static void driveMadness(ServerPlayer sp, State s, long now) {
        // 反复播放 ins3
        if (now >= s.nextSoundTick) {
            playMadnessSound(sp);
            s.nextSoundTick = now + Config.madnessSoundLoopTicks();
        }

        LivingEntity target = findTarget(sp);
        // Uses the attribute value, which already includes the speed modifier, times the madness
        // multiplier.
        double speed = sp.getAttributeValue(Attributes.MOVEMENT_SPEED) * Config.madnessMoveSpeedMultiplier();
        Vec3 motion = sp.getDeltaMovement();

        if (target != null) {
            // The vertical part is dropped, and the current y motion is kept below, so the push is
            // horizontal only.
            Vec3 dir = new Vec3(target.getX() - sp.getX(), 0.0, target.getZ() - sp.getZ());
            double horiz = dir.horizontalDistance();
            // Within 0.05 blocks the direction is unstable, so movement and facing are left alone,
            // though the attack check still runs.
            if (horiz > 0.05) {
                Vec3 flat = new Vec3(dir.x / horiz, 0.0, dir.z / horiz);
                sp.setDeltaMovement(flat.x * speed, motion.y, flat.z * speed);
                sp.hasImpulse = true;
                // atan2 measures the angle from +X; subtracting 90 gives yaw where 0 faces +Z.
                // Example: a target due +Z gives atan2(1, 0) = 90 degrees, so yaw 0.
                sp.setYRot((float) (Mth.atan2(flat.z, flat.x) * (180.0 / Math.PI)) - 90.0F);
                sp.setXRot(0.0F);
            }
            // 攻击
            if (now >= s.nextAttackTick && sp.distanceTo(target) <= 3.5) {
                sp.attack(target);
                // Restarts the vanilla attack strength ticker after each forced hit.
                sp.resetAttackStrengthTicker();
                sp.swing(InteractionHand.MAIN_HAND);
                s.nextAttackTick = now + Config.madnessAttackIntervalTicks();
            }
        } else {
            // 没找到目标时沿视线水平方向强制前进
            Vec3 look = sp.getLookAngle();
            Vec3 flat = new Vec3(look.x, 0.0, look.z);
            // When looking nearly straight up or down, the horizontal part is too small to
            // normalize, so no push is applied.
            if (flat.lengthSqr() > 1e-4) {
                Vec3 norm = flat.normalize();
                sp.setDeltaMovement(norm.x * speed, motion.y, norm.z * speed);
                sp.hasImpulse = true;
            }
        }

        if (Config.madnessBreakBlocks()) breakBlocksAhead(sp);
    }

    @Nullable
    private static LivingEntity findTarget(ServerPlayer sp) {
        double radius = Config.madnessAttackRadius();
        // The search area is a box, so an entity in a corner can be farther than radius and still
        // be chosen.
        AABB box = sp.getBoundingBox().inflate(radius);
        // 排除自己、已死亡、旁观、队伍友方以及创造/旁观玩家
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity e : sp.level().getEntitiesOfClass(LivingEntity.class, box,
                ent -> ent != sp && ent.isAlive() && !ent.isSpectator() && !sp.isAlliedTo(ent) && isAttackable(sp, ent))) {
            // Squared distances order the same as real ones, so no square root is needed.
            double d = sp.distanceToSqr(e);
            if (d < bestDist) {
                bestDist = d;
                best = e;
            }
        }
        return best;
    }

    private static boolean isAttackable(ServerPlayer sp, LivingEntity entity) {
        // Non-player entities always pass here; spectators are already filtered in the predicate.
        if (entity instanceof Player p && (p.isCreative() || p.isSpectator())) return false;
        return true;
    }

    private static void breakBlocksAhead(ServerPlayer sp) {
        if (!(sp.level() instanceof ServerLevel level)) return;
        Vec3 look = sp.getLookAngle();
        Vec3 flat = new Vec3(look.x, 0.0, look.z);
        if (flat.lengthSqr() < 1e-4) return;
        Vec3 dir = flat.normalize();
        BlockPos base = sp.blockPosition();
        int broken = 0;
        // 贴脸两格、二层高度
        for (int step = 1; step <= 2 && broken < 4; step++) {
            int dx = (int) Math.round(dir.x * step);
            int dz = (int) Math.round(dir.z * step);
            for (int dy = 0; dy <= 1 && broken < 4; dy++) {
                BlockPos pos = new BlockPos(base.getX() + dx, base.getY() + dy, base.getZ() + dz);
                BlockState state = level.getBlockState(pos);
                if (state.isAir() || !state.getFluidState().isEmpty()) continue;
                // A negative destroy speed marks a block that cannot be broken.
                if (state.getDestroySpeed(level, pos) < 0) continue; // 不可破坏
                // false means the broken block drops nothing.
                if (level.destroyBlock(pos, false)) broken++;
            }
        }
    }

    private static void playMadnessSound(ServerPlayer sp) {
        if (!(sp.level() instanceof ServerLevel level)) return;
        // A null player argument lets every nearby listener hear the sound, including sp.
        level.playSound(null, sp.getX(), sp.getY(), sp.getZ(), ModSounds.INS3.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private static void stopMadnessSound(ServerPlayer sp) {
        if (!(sp.level() instanceof ServerLevel level)) return;
        // 向该维度所有玩家发送停止 ins3 的包
        ClientboundStopSoundPacket pkt =
                new ClientboundStopSoundPacket(
                        new ResourceLocation(
                                "determination_extractor_addon_1792152400", "ins3"),
                        SoundSource.PLAYERS);
        // Sent to every player in the dimension, because playSound reached players around sp, not
        // only sp.
        for (ServerPlayer listener : level.players()) {
            listener.connection.send(pkt);
        }
    }

    private static void ensureSpeedModifier(ServerPlayer sp) {
        AttributeInstance inst = sp.getAttribute(Attributes.MOVEMENT_SPEED);
        if (inst == null) return;
        if (inst.getModifier(SPEED_MODIFIER_ID) == null) {
            // MULTIPLY_TOTAL with percent over 100; example: 20 gives 0.2, so final speed is
            // multiplied by 1.2.
            inst.addTransientModifier(new AttributeModifier(SPEED_MODIFIER_ID, SPEED_MODIFIER_NAME,
                    Config.moveSpeedBonusPercent() / 100.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    private static void removeSpeedModifier(ServerPlayer sp) {
        AttributeInstance inst = sp.getAttribute(Attributes.MOVEMENT_SPEED);
        if (inst == null) return;
        if (inst.getModifier(SPEED_MODIFIER_ID) != null) {
            inst.removeModifier(SPEED_MODIFIER_ID);
        }
    }

    private static void sync(ServerPlayer sp, boolean active, double sanity, boolean madness) {
        // 限流与变化检测：值没变化且距上次同步未超过 20 tick 则跳过，避免每 tick 发送无谓的 S2C 包
        State s = stateOf(sp);
        long now = sp.level().getGameTime();
        // Rounded to an int for the packet; example: 49.6 is sent as 50.
        int sanityInt = (int) Math.round(sanity);
        int maxInt = (int) Math.round(Config.sanityMax());
        // Skips only when values are unchanged and fewer than 20 ticks have passed, so an
        // unchanged value is still resent once every 20 ticks; with no State, it always sends.
        if (s != null && !s.forceSync && sanityInt == s.lastSentSanity && madness == s.lastSentMadness && now - s.lastSyncTick < 20L) {
            return;
        }
        if (s != null) {
            s.forceSync = false;
            s.lastSentSanity = sanityInt;
            s.lastSentMadness = madness;
            s.lastSyncTick = now;
        }
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp),
                new SanitySyncPacket(active, sanityInt, maxInt, madness));
    }
}
