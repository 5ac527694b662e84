/*
 * A projectile that moves by its motion vector each update, stops at the first block it hits or
 * once it is maxRange from its origin, and damages living entities along its path. The mode is
 * synced through DATA_MODE: any non-MODE_BIG bullet is removed at the first qualifying entity,
 * while MODE_BIG keeps going and uses hitEntities so it strikes each target once. MODE_SNIPER
 * sends damage through CombatHelper.applyBypassingDamage. The owner constructor sets owner, mode,
 * damage, range and origin; the two-argument one keeps the defaults of 1 damage and 20 range.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.entity;

import cn.lanvovik.determination_extractor_addon_1792152400.ModEntities;
import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;
import cn.lanvovik.determination_extractor_addon_1792152400.effect.StickyHelper;
import cn.lanvovik.determination_extractor_addon_1792152400.hardmode.HardmodeManager;
import cn.lanvovik.determination_extractor_mod_1789827457.effect.ModEffects;
import cn.lanvovik.determination_extractor_mod_1789827457.item.JudgmentEyeItem;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.PermanentGod;
import cn.lanvovik.determination_extractor_mod_1789827457.util.TrialManager;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class KetchupBulletEntity extends Projectile implements ItemSupplier {
    public static final int MODE_SMALL = 0;
    public static final int MODE_BIG = 1;
    public static final int MODE_SNIPER = 2;

    /**
     * Initialised to MODE_SMALL in m_8097_. m_7846_ picks the big display item only for MODE_BIG,
     * so MODE_SNIPER shows the small one.
     */
    private static final EntityDataAccessor<Integer> DATA_MODE =
            SynchedEntityData.m_135353_(KetchupBulletEntity.class, EntityDataSerializers.f_135028_);

    private float damage = 1.0F;
    private double maxRange = 20.0D;
    /**
     * m_8119_ compares this by reference with Vec3.f_82478_ and replaces it with the current
     * position on the first server update, so bullets built without an owner measure range from
     * there.
     */
    private Vec3 origin = Vec3.f_82478_;
    /**
     * UUIDs already struck, checked to skip repeats; this only matters for MODE_BIG, because other
     * modes are removed after their first hit.
     */
    private final Set<UUID> hitEntities = new HashSet<>();

    public KetchupBulletEntity(EntityType<? extends KetchupBulletEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public KetchupBulletEntity(Level level, LivingEntity owner, int mode, float damage, double maxRange) {
        this(ModEntities.KETCHUP_BULLET.get(), level);
        this.m_5602_(owner);
        this.setMode(mode);
        this.damage = damage;
        this.maxRange = maxRange;
        this.origin = owner.m_146892_();
        // Range is measured from the owner's m_146892_ point, while the bullet starts 0.4 along
        // m_20154_ ahead of it, so 0.4 of the range is already used at spawn.
        this.m_146884_(owner.m_146892_().m_82549_(owner.m_20154_().m_82490_(0.4D)));
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_MODE, MODE_SMALL);
    }

    public int getMode() { return this.f_19804_.m_135370_(DATA_MODE); }
    public void setMode(int mode) { this.f_19804_.m_135381_(DATA_MODE, mode); }
    public void setDamage(float damage) { this.damage = damage; }
    public void setMaxRange(double maxRange) { this.maxRange = maxRange; }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack(getMode() == MODE_BIG ? ModItems.BIG_KETCHUP_BULLET_DISPLAY.get() : ModItems.KETCHUP_BULLET_DISPLAY.get());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // With f_46443_ set, only one trail particle is emitted; movement, range and collision are
        // skipped.
        if (this.m_9236_().f_46443_) {
            this.m_9236_().m_7106_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D, 0.0D, 0.0D);
            return;
        }

        if (this.origin == Vec3.f_82478_) this.origin = this.m_20182_();
        // This is straight-line distance from origin. For example, with maxRange 20 and a step of
        // 3, a bullet at 18 moves to 21 and is removed on the following update.
        if (this.m_20182_().m_82554_(this.origin) >= this.maxRange) {
            this.m_146870_();
            return;
        }

        Vec3 delta = this.m_20184_();
        Vec3 next = this.m_20182_().m_82549_(delta);
        // The clip covers the whole step from the current to the next position, so a fast bullet
        // can't skip a thin block; on a hit it is moved to the clip point so burstParticles shows
        // at the impact.
        BlockHitResult blockHit = this.m_9236_().m_45547_(new ClipContext(this.m_20182_(), next, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            this.m_146884_(blockHit.m_82450_());
            this.burstParticles();
            this.m_146870_();
            return;
        }

        // Entities are searched along the step just taken, old position to new, in a box grown by
        // 0.6.
        AABB box = this.m_20191_().m_82369_(delta).m_82400_(0.6D);
        // The position advances after the box is built from the old bounds, and before
        // onHitEntity, so hit particles appear at the new position.
        this.m_146884_(next);
        for (Entity entity : this.m_9236_().m_45933_(this, box)) {
            // Non-living entities, the owner, entities with m_6084_ false and any UUID in
            // hitEntities are skipped.
            if (!(entity instanceof LivingEntity target) || target == this.m_19749_() || !target.m_6084_() || this.hitEntities.contains(target.m_20148_())) continue;
            // Allies are filtered only when the owner is a Player; for any other owner, every
            // living non-owner entity qualifies.
            if (this.m_19749_() instanceof Player owner && isAlly(owner, target)) continue;
            onHitEntity(target);
            // The first qualifying entity ends a non-big bullet, even when onHitEntity returned
            // early without dealing damage.
            if (this.getMode() != MODE_BIG) {
                this.m_146870_();
                return;
            }
        }
    }

    private static boolean isAlly(Player owner, LivingEntity target) {
        if (target == owner) return true;
        if (target instanceof Player other) {
            // Any exception from TrialManager.isSameGroup counts as not allied, so the shot
            // proceeds.
            try { return TrialManager.isSameGroup(owner, other); } catch (Throwable ignored) { return false; }
        }
        return false;
    }

    private void onHitEntity(LivingEntity target) {
        // The UUID is recorded before the owner and god checks, so this bullet never retries a
        // target, even one that took no damage.
        this.hitEntities.add(target.m_20148_());
        Entity ownerEntity = this.m_19749_();
        // Without a Player owner, nothing happens past recording the UUID: no damage, no
        // stickiness and no particles.
        if (!(ownerEntity instanceof Player owner)) return;
        if (target instanceof ServerPlayer god && PermanentGod.isPermanentGod(god)) return;

        if (this.getMode() == MODE_SNIPER) {
            CombatHelper.applyBypassingDamage(target, this.damage, owner);
        } else {
            target.m_6469_(this.m_9236_().m_269111_().m_269075_(owner), this.damage);
        }

        if (JudgmentEyeItem.isWorn(owner) && !(target instanceof ServerPlayer god && PermanentGod.isPermanentGod(god))) {
            // With JudgmentEyeItem worn, an extra true-damage hit is added on top of the normal
            // damage. Its amount is percentDamage(target) scaled by HardmodeManager, and it comes
            // with a KR effect lasting krDurationTicks(target).
            CombatHelper.applyTrueDamage(target, HardmodeManager.scaleJudgmentDamage(owner, JudgmentEyeItem.percentDamage(target)), owner);
            target.m_147207_(new MobEffectInstance(ModEffects.KR.get(), JudgmentEyeItem.krDurationTicks(target), 0, false, true, true), owner);
        }
        // Level 1 here, against 9 for a KetchupEntity blast.
        StickyHelper.apply(target, 1);
        burstParticles();
    }

    private void burstParticles() {
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123753_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 12, 0.25D, 0.25D, 0.25D, 0.05D);
            sl.m_8767_(ParticleTypes.f_123784_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 8, 0.25D, 0.25D, 0.25D, 0.02D);
        }
    }

    @Override
    public boolean m_6783_(double distance) { return distance < 64.0D * 64.0D; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("AddonMode", this.getMode());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The mode is overwritten only when the key exists, otherwise MODE_SMALL from m_8097_
        // stays. damage, maxRange and origin aren't read back, so a reloaded bullet uses 1 damage,
        // 20 range and its current position as origin.
        if (tag.m_128441_("AddonMode")) this.setMode(tag.m_128451_("AddonMode"));
    }
}
