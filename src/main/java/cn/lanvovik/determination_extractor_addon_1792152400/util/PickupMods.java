/*
 * Stores, syncs and applies the pickup upgrade flags, and runs the ram, fire, climb and bite
 * effects they unlock. The flags live in two places, an int in an item stack's tag and a synced
 * data entry on each BluePickupEntity, and applyItemModsToNearby copies the first into the second.
 * setMods must be used to change the entity value, because it also recomputes step height and
 * dimensions via applyDerivedStats. performRam stores the nearest hit target's UUID in the
 * pickup's persistent data under BITE_KEY, and tickMods reads that entry each server tick to pull
 * and bite the target until it dies, leaves range or the rider is gone.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.util;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_mod_1789827457.effect.ModEffects;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.BluePickupEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.LendPowerManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.PermanentGod;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class PickupMods {

    /**
     * Each upgrade is one bit, so the four can be combined freely and ALL (15) is the mask that
     * every read and write applies to drop unknown bits.
     */
    public static final int NETHERITE_BODY = 1;
    public static final int BLAZE_ENGINE = 2;
    public static final int SLIME_TIRES = 4;
    public static final int DRAGON_HEAD = 8;
    public static final int ALL = NETHERITE_BODY | BLAZE_ENGINE | SLIME_TIRES | DRAGON_HEAD;

    public static final String MODS_KEY = "addon_pickup_mods";
    public static final String BITE_KEY = "addon_pickup_bite";

    /**
     * Synced to clients so the client can also see the current mod bits, for example through
     * scaleDimensions and tintColor.
     */
    public static final EntityDataAccessor<Integer> DATA_MODS = SynchedEntityData.m_135353_(
            BluePickupEntity.class,
            EntityDataSerializers.f_135028_);

    private PickupMods() {
    }

    /**
     * An empty stack or one without a tag yields 0, so callers can treat 0 as "no mods" without
     * extra null checks.
     */
    public static int readMods(ItemStack stack) {
        if (stack.m_41619_() || !stack.m_41782_()) return 0;
        return stack.m_41783_().m_128451_(MODS_KEY) & ALL;
    }

    /**
     * Overwrites the stored value instead of OR-ing, so callers that want to add one flag must
     * merge it with readMods first.
     */
    public static void writeMods(ItemStack stack, int mods) {
        stack.m_41784_().m_128405_(MODS_KEY, mods & ALL);
    }

    /**
     * Maps an upgrade material stack to exactly one flag; a stack that matches none of the listed
     * items, or is empty, gives 0.
     */
    public static int materialFlag(ItemStack material) {
        if (material.m_41619_()) return 0;
        if (material.m_150930_(Items.f_42418_) || material.m_150930_(Items.f_42791_)) return NETHERITE_BODY;
        if (material.m_150930_(Items.f_42585_) || material.m_150930_(Items.f_42593_)) return BLAZE_ENGINE;
        if (material.m_150930_(Items.f_42518_) || material.m_150930_(Items.f_42204_)) return SLIME_TIRES;
        if (material.m_150930_(Items.f_42683_)) return DRAGON_HEAD;
        return 0;
    }

    public static int getMods(BluePickupEntity pickup) {
        return pickup.m_20088_().m_135370_(DATA_MODS) & ALL;
    }

    /**
     * Writing the synced value alone would leave step height and the hitbox stale, so derived
     * stats are refreshed right after.
     */
    public static void setMods(BluePickupEntity pickup, int mods) {
        pickup.m_20088_().m_135381_(DATA_MODS, mods & ALL);
        applyDerivedStats(pickup);
    }

    public static boolean has(BluePickupEntity pickup, int flag) {
        return (getMods(pickup) & flag) != 0;
    }

    public static void applyItemModsToNearby(ServerPlayer player, ItemStack stack) {
        int mods = readMods(stack);
        if (mods == 0) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        // Searches 80 blocks out from each side of the player's box, and only pickups whose owner
        // UUID equals the player's are updated; other players' pickups are left as they are.
        AABB box = player.m_20191_().m_82400_(80);
        for (BluePickupEntity pickup : level.m_45976_(BluePickupEntity.class, box)) {
            if (player.m_20148_().equals(pickup.getOwnerUUID())) {
                setMods(pickup, mods);
            }
        }
    }

    public static void applyDerivedStats(BluePickupEntity pickup) {
        // Without slime tires the step height goes back to 0.6, so removing the flag also undoes
        // the taller step.
        float stepHeight = has(pickup, SLIME_TIRES)
                ? (float) Config.pickupSlimeStepHeight()
                : 0.6F;
        pickup.m_274367_(stepHeight);
        // Recompute the dimensions so a changed body scale takes effect.
        try {
            // Triggers a dimension refresh so scaleDimensions is consulted again; any throwable is
            // swallowed so a failed refresh does not stop the mod update.
            pickup.m_6210_();
        } catch (Throwable ignored) {
        }
    }

    public static EntityDimensions scaleDimensions(BluePickupEntity pickup, EntityDimensions base) {
        // Returns the unscaled size while the synced data does not hold the mods entry, as can
        // happen before the entity's data has been set up.
        if (!pickup.m_20088_().m_285897_(DATA_MODS)) {
            return base;
        }
        int mods = pickup.m_20088_().m_135370_(DATA_MODS);
        if ((mods & NETHERITE_BODY) != 0) {
            float scale = (float) Config.pickupBodyScale();
            return EntityDimensions.m_20395_(base.f_20377_ * scale, base.f_20378_ * scale);
        }
        return base;
    }

    /**
     * Starts at 100, doubles while the rider has any drunk effect and doubles again once that
     * effect has more than 4200 ticks left, then applies the netherite multiplier; e.g. 5000 drunk
     * ticks without netherite gives 400.
     */
    public static float baseRamDamage(BluePickupEntity pickup, LivingEntity rider) {
        float damage = 100.0F;
        int drunkDuration = 0;
        MobEffectInstance drunk = rider.m_21124_(ModEffects.DRUNK.get());
        if (drunk != null) drunkDuration = drunk.m_19557_();
        if (drunkDuration > 0) damage *= 2.0F;
        if (drunkDuration > 4200) damage *= 2.0F;
        if (has(pickup, NETHERITE_BODY)) {
            damage *= (float) Config.pickupBodyDamageMultiplier();
        }
        return damage;
    }

    public static float speedFactor(BluePickupEntity pickup) {
        double speed = pickup.m_20184_().m_165924_();
        // Horizontal speed divided by 1.75 and clamped to 0.25–20, so a parked pickup still deals
        // a quarter of its base damage; e.g. speed 3.5 gives 2.0.
        double factor = speed / 1.75D;
        return (float) Mth.m_14008_(factor, 0.25D, 20.0D);
    }

    public static void performRam(BluePickupEntity pickup, LivingEntity rider) {
        Level level = pickup.m_9236_();
        if (level.m_5776_()) return;
        float damage = baseRamDamage(pickup, rider) * speedFactor(pickup);
        AABB hitbox = pickup.m_20191_().m_82400_(2.5D);
        LivingEntity bitten = null;
        double nearest = Double.MAX_VALUE;

        for (LivingEntity target : level.m_45976_(LivingEntity.class, hitbox)) {
            // Skips the pickup, its rider, permanent-god players, creative-mode players and
            // anything the riding player owns through LendPowerManager.
            if (target == pickup || target == rider) continue;
            if (target instanceof ServerPlayer sp && PermanentGod.isPermanentGod(sp)) continue;
            if (target instanceof Player pl && pl.m_7500_()) continue;
            if (rider instanceof ServerPlayer riderSp && LendPowerManager.isOwnedBy(riderSp, target)) continue;

            Vec3 push = target.m_20182_().m_82546_(pickup.m_20182_());
            Vec3 horizontal = new Vec3(push.f_82479_, 0.0D, push.f_82481_);
            // A target almost straight above or below keeps its near-zero vector unnormalised, so
            // it gets mostly the fixed upward push instead of a random sideways one.
            if (horizontal.m_82553_() > 1.0e-4D) horizontal = horizontal.m_82541_();
            target.m_6469_(pickup.m_269291_().m_269333_(pickup), damage);
            // Knockback is 10 along the horizontal direction away from the pickup plus a fixed 0.6
            // upward.
            target.m_5997_(horizontal.f_82479_ * 10.0D, 0.6D, horizontal.f_82481_ * 10.0D);

            // With the dragon head, the closest target by squared distance becomes the bite
            // candidate; it is only stored after all targets have been hit.
            if (has(pickup, DRAGON_HEAD)) {
                double dist = pickup.m_20280_(target);
                if (dist < nearest) {
                    nearest = dist;
                    bitten = target;
                }
            }
        }

        // A candidate killed by the ram itself is not stored, so no bite starts on a dead entity.
        if (has(pickup, DRAGON_HEAD) && bitten != null && bitten.m_6084_()) {
            pickup.getPersistentData().m_128362_(BITE_KEY, bitten.m_20148_());
        }
    }

    public static void tickMods(BluePickupEntity pickup, LivingEntity rider) {
        if (pickup.m_9236_().m_5776_()) return;

        // Fire is only attempted while ridden and moving faster than 0.2 horizontally, once per
        // tick at the pickup's own block.
        if (has(pickup, BLAZE_ENGINE) && rider != null && pickup.m_20184_().m_165924_() > 0.2D) {
            placeFire(pickup);
        }

        // When blocked horizontally while the rider is pressing forward, the vertical speed is
        // replaced by the configured climb speed, letting the pickup drive up walls.
        if (has(pickup, SLIME_TIRES) && rider != null && pickup.f_19862_ && rider.f_20902_ > 0.0F) {
            Vec3 motion = pickup.m_20184_();
            pickup.m_20334_(motion.f_82479_, Config.pickupSlimeClimbSpeed(), motion.f_82481_);
            pickup.f_19864_ = true;
        }

        if (has(pickup, DRAGON_HEAD) && rider != null) {
            tickBite(pickup, rider);
        } else {
            // Losing the rider or the dragon head flag drops any stored bite target, so a bite
            // never resumes later on its own.
            pickup.getPersistentData().m_128473_(BITE_KEY);
        }
    }

    private static void placeFire(BluePickupEntity pickup) {
        if (!(pickup.m_9236_() instanceof ServerLevel level)) return;
        BlockPos pos = pickup.m_20183_();
        // Fire is placed only into an air block where the vanilla fire placement check allows it.
        if (!level.m_8055_(pos).m_60795_()) return;
        if (!BaseFireBlock.m_49255_(level, pos, Direction.UP)) return;
        level.m_46597_(pos, BaseFireBlock.m_49245_(level, pos));
    }

    private static void tickBite(BluePickupEntity pickup, LivingEntity rider) {
        CompoundTag tag = pickup.getPersistentData();
        // The stored target is dropped when it is gone, dead or farther than the configured bite
        // range, compared as squared distance.
        if (!tag.m_128403_(BITE_KEY)) return;
        UUID uuid = tag.m_128342_(BITE_KEY);
        if (!(pickup.m_9236_() instanceof ServerLevel level)) return;
        Entity entity = level.m_8791_(uuid);
        if (!(entity instanceof LivingEntity target) || !target.m_6084_()) {
            tag.m_128473_(BITE_KEY);
            return;
        }

        double range = Config.pickupDragonBiteRange();
        if (pickup.m_20280_(target) > range * range) {
            tag.m_128473_(BITE_KEY);
            return;
        }

        // The target is pulled toward a point 1.6 blocks ahead along the pickup's look direction,
        // at 45% of the gap per tick, and its vertical pull is never downward and always gets an
        // extra 0.05 lift.
        Vec3 head = pickup.m_20182_().m_82549_(pickup.m_20154_().m_82490_(1.6D));
        Vec3 pull = head.m_82546_(target.m_20182_());
        target.m_20334_(pull.f_82479_ * 0.45D, Math.max(0.0D, pull.f_82480_ * 0.45D) + 0.05D, pull.f_82481_ * 0.45D);
        target.f_19864_ = true;

        // The interval is kept at least 1 so the modulo is valid; bite damage is the ram damage
        // scaled by the configured percent, e.g. 400 at speed factor 1 with 25% gives 100 every
        // interval.
        int interval = Math.max(1, Config.pickupDragonBiteIntervalTicks());
        if (pickup.f_19797_ % interval == 0) {
            float biteDamage = baseRamDamage(pickup, rider) * speedFactor(pickup)
                    * (float) (Config.pickupDragonBiteDamagePercent() / 100.0D);
            target.m_6469_(pickup.m_269291_().m_269333_(pickup), biteDamage);
        }
    }

    /**
     * Returns the packed 0xRRGGBB tint colour derived from the active mod flags, or
     * {@code 0} if no recognised mod is installed. Multiple mods blend by averaging
     * their accent colours.
     */
    public static int tintColor(BluePickupEntity pickup) {
        // Channels are summed and divided by the flag count; netherite plus blaze gives
        // r=(0x5A+0xFF)/2=0xAC, g=(0x5A+0x78)/2=0x69, b=(0x69+0x1E)/2=0x43, so 0xAC6943.
        int mods = getMods(pickup);
        if (mods == 0) return 0;
        int r = 0, g = 0, b = 0, count = 0;
        if ((mods & NETHERITE_BODY) != 0) { r += 0x5A; g += 0x5A; b += 0x69; count++; } // dark slate
        if ((mods & BLAZE_ENGINE) != 0)   { r += 0xFF; g += 0x78; b += 0x1E; count++; } // blaze orange
        if ((mods & SLIME_TIRES) != 0)    { r += 0x6E; g += 0xDC; b += 0x6E; count++; } // slime green
        if ((mods & DRAGON_HEAD) != 0)    { r += 0xAA; g += 0x50; b += 0xE6; count++; } // purple
        if (count == 0) return 0;
        r /= count; g /= count; b /= count;
        return (r << 16) | (g << 8) | b;
    }
}
