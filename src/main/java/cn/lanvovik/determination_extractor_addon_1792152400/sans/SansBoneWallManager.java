/*
 * Drives each server-side Sans's bone wall on his living tick. The first tick stores a next-wall
 * time in his persistent data. Once the level's game time reaches it and he has a living target,
 * cast fills air or replaceable blocks in a 5-wide, 5-high line through the target with bone
 * blocks, records what each replaced, and stores a WallPin in PINS under Sans's UUID. While a pin
 * exists, every tick freezes the target at the pin point until it dies, can't be found, or the end
 * tick passes. Then release restores the target's saved flags and puts back any replaced blocks
 * that still hold bone. Sans dying or leaving the level also calls release.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.sans;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.SansBossEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * "Bone Wall": on a configured interval Sans raises a wall of bone blocks
 * across his current target, then pins the target in place just behind it.
 * The wall disintegrates after either the pin duration elapses, the pinned
 * target dies, or Sans himself dies or leaves the level.
 */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public final class SansBoneWallManager {

    /**
     * Columns run from -2 to 2 around the centre, giving 5.
     */
    private static final int WALL_HALF = 2;     // 5 blocks wide
    private static final int WALL_HEIGHT = 5;     // 5 blocks tall
    private static final String NEXT_WALL_KEY = "addon_sans_next_bone_wall";
    /**
     * Holds at most one pin per Sans UUID. It is static and shared across all levels.
     */
    private static final Map<UUID, WallPin> PINS = new HashMap<>();

    private SansBoneWallManager() {}

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof SansBossEntity sans)) return;
        if (sans.m_9236_().m_5776_() || !(sans.m_9236_() instanceof ServerLevel level)) return;
        long now = level.m_46467_();

        WallPin pin = PINS.get(sans.m_20148_());
        // While pinned, the timer logic is skipped entirely, so no new wall can be cast until the
        // current pin is released.
        if (pin != null) {
            tickPin(level, pin, now);
            return;
        }

        CompoundTag data = sans.getPersistentData();
        // The first tick only schedules, so the first wall comes one full interval after Sans
        // first ticks.
        if (!data.m_128441_(NEXT_WALL_KEY)) {
            data.m_128356_(NEXT_WALL_KEY,
                    now + Config.sansBoneWallIntervalTicks());
            return;
        }
        if (now < data.m_128454_(NEXT_WALL_KEY)) return;

        LivingEntity target = sans.m_5448_();
        // Without a valid target the timer is not advanced, so a cast happens as soon as a target
        // is acquired.
        if (target == null || !target.m_6084_() || target == sans) return;
        cast(level, sans, target, now);
        // The next interval counts from the cast tick, so the pin duration runs inside it rather
        // than after it.
        data.m_128356_(NEXT_WALL_KEY,
                now + Config.sansBoneWallIntervalTicks());
    }

    @SubscribeEvent
    public static void onSansDeath(LivingDeathEvent event) {
        releasePinOf(event.getEntity());
    }

    /** A Sans that is removed without dying (despawn, discard, unload) lets his target go too. */
    @SubscribeEvent
    public static void onSansLeave(EntityLeaveLevelEvent event) {
        releasePinOf(event.getEntity());
    }

    private static void releasePinOf(Entity entity) {
        if (!(entity instanceof SansBossEntity sans)) return;
        if (!(sans.m_9236_() instanceof ServerLevel level)) return;
        WallPin pin = PINS.get(sans.m_20148_());
        if (pin != null) release(level, pin);
    }

    private static void cast(ServerLevel level, SansBossEntity sans,
                             LivingEntity target, long now) {
        // This is the horizontal direction from Sans to the target.
        Vec3 front = new Vec3(target.m_20185_() - sans.m_20185_(), 0.0,
                target.m_20189_() - sans.m_20189_());
        // If the target stands directly above or below Sans, his flattened look direction is used
        // instead. If that is also near zero, because he is looking straight up or down, the code
        // falls back to +Z so that normalising never divides by zero.
        if (front.m_82556_() < 1.0e-4) {
            Vec3 look = sans.m_20154_();
            front = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        }
        if (front.m_82556_() < 1.0e-4) front = new Vec3(0.0, 0.0, 1.0);
        front = front.m_82541_();
        // This is front rotated 90 degrees in the horizontal plane, and it is the direction the
        // wall runs along. For example, front (0,0,1) gives right (-1,0,0), so the wall spans X.
        Vec3 right = new Vec3(-front.f_82481_, 0.0, front.f_82479_);

        // The wall rises 5 blocks starting from the block containing the target's feet.
        int baseY = Mth.m_14107_(target.m_20186_());
        double centerX = target.m_20185_();
        double centerZ = target.m_20189_();
        List<PlacedBlock> wall = new ArrayList<>();
        for (int w = -WALL_HALF; w <= WALL_HALF; w++) {
            for (int h = 0; h < WALL_HEIGHT; h++) {
                BlockPos pos = BlockPos.m_274561_(
                        centerX + right.f_82479_ * w, baseY + h,
                        centerZ + right.f_82481_ * w);
                BlockState prev = level.m_8055_(pos);
                // Solid blocks are skipped and not recorded, so release never touches them and the
                // wall can have gaps.
                if (!prev.m_60795_() && !prev.m_247087_()) continue;
                wall.add(new PlacedBlock(pos, prev));
                // Flag 3 updates neighbours and sends the change to clients.
                level.m_7731_(pos, Blocks.f_50453_.m_49966_(), 3);
            }
        }

        // The pin point sits 1.5 blocks from the target toward Sans. For example, with Sans at z=0
        // and the target at z=10, the wall is at z=10 and the target is held at z=8.5.
        double pinX = target.m_20185_() - front.f_82479_ * 1.5;
        double pinZ = target.m_20189_() - front.f_82481_ * 1.5;
        // The target's prior no-gravity and no-AI flags are saved so that release restores them
        // instead of forcing them off.
        WallPin pin = new WallPin(target.m_20148_(), pinX, baseY, pinZ,
                now + Config.sansBoneWallDurationTicks(), wall,
                target.m_20068_(), (target instanceof Mob m) && m.m_21525_());
        PINS.put(sans.m_20148_(), pin);
        applyPin(target, pin);
        level.m_6263_(null, pinX, baseY + 1, pinZ,
                SoundEvents.f_11711_, SoundSource.HOSTILE, 1.4f, 0.6f);
    }

    private static void tickPin(ServerLevel level, WallPin pin, long now) {
        // The target is looked up by UUID only in Sans's level. If it has changed level or
        // unloaded, the lookup misses and the pin is released.
        Entity e = level.m_8791_(pin.target);
        if (!(e instanceof LivingEntity target) || !target.m_6084_()
                || now >= pin.endTick) {
            release(level, pin);
            return;
        }
        applyPin(target, pin);
    }

    /**
     * Run on cast and on every pinned tick. It removes gravity, zeroes velocity, teleports the
     * target to the pin point, and marks it so its motion is sent to clients. Mobs also get their
     * AI disabled and their navigation stopped.
     */
    private static void applyPin(LivingEntity target, WallPin pin) {
        target.m_20242_(true);
        target.m_20256_(Vec3.f_82478_);
        target.m_6034_(pin.x, pin.y, pin.z);
        target.f_19864_ = true;
        if (target instanceof Mob mob) {
            mob.m_21557_(true);   // noAi
            mob.m_21573_().m_26573_();
        }
    }

    private static void release(ServerLevel level, WallPin pin) {
        // This removes the map entry whose value is this pin, because callers hold the pin and not
        // the Sans UUID.
        PINS.values().remove(pin);
        Entity e = level.m_8791_(pin.target);
        // If the target can't be found, its gravity and AI flags are left as the pin set them.
        if (e instanceof LivingEntity target) {
            target.m_20242_(pin.wasNoGravity);
            if (target instanceof Mob mob) mob.m_21557_(pin.wasNoAi);
        }
        for (PlacedBlock pb : pin.wall) {
            BlockState current = level.m_8055_(pb.pos);
            // Only positions still holding bone are restored, so blocks that players broke or
            // changed keep their new state.
            if (current.m_60713_(Blocks.f_50453_)) {
                level.m_7731_(pb.pos, pb.previous, 3);
            }
        }
    }

    /**
     * A position the wall filled, together with the state it replaced.
     */
    private record PlacedBlock(BlockPos pos, BlockState previous) {}

    private static final class WallPin {
        final UUID target;
        final double x, y, z;
        final long endTick;
        final List<PlacedBlock> wall;
        final boolean wasNoGravity;
        final boolean wasNoAi;
        WallPin(UUID target, double x, double y, double z, long endTick,
                List<PlacedBlock> wall, boolean wasNoGravity, boolean wasNoAi) {
            this.target = target;
            this.x = x; this.y = y; this.z = z;
            this.endTick = endTick;
            this.wall = wall;
            this.wasNoGravity = wasNoGravity;
            this.wasNoAi = wasNoAi;
        }
    }
}
