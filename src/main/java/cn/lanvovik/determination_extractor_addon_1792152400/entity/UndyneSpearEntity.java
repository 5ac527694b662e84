/*
 * Runs a spear projectile that can act as a thrown weapon, a delayed homing summon, a stationary
 * trap, a ring marker that spawns a ground spike, an erupting ground spike, or a weapon flying
 * back to its owner, chosen by a synced mode integer. Each tick dispatches on that mode: thrown
 * spears use the normal projectile physics, while other modes skip it and run their own
 * server-side logic. Modes change through setMode calls: summon switches to thrown once it has
 * aimed, ring replaces itself with a new ground spike, and thrown switches to return on impact
 * with loyalty or on timeout. Mode, variant, rise and target are synced to clients, while damage,
 * loyalty, delay, age and the ground-hit flag live only on the server and in saved data.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.entity;

import cn.lanvovik.determination_extractor_addon_1792152400.ModEntities;
import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class UndyneSpearEntity extends ThrowableItemProjectile {
    /**
     * Mode values stored in DATA_MODE; any other number matches no branch of the tick, so the
     * spear then runs only the base entity tick.
     */
    public static final int MODE_THROWN = 0;
    public static final int MODE_SUMMON = 1;
    public static final int MODE_TRAP = 2;
    public static final int MODE_RING = 3;
    public static final int MODE_GROUND = 4;
    public static final int MODE_RETURN = 5;

    /**
     * Variant values pick the item stack built by m_7846_ and handed back on return; unknown
     * values fall back to the default spear item.
     */
    public static final int VARIANT_UNDYNE = 0;
    public static final int VARIANT_DETERMINATION = 1;
    public static final int VARIANT_BULLET = 2;
    public static final int VARIANT_GROUND = 3;
    public static final int VARIANT_RING = 4;

    /**
     * Synced so client-side ticking sees the same mode, variant, rise height and locked target as
     * the server.
     */
    private static final EntityDataAccessor<Integer> DATA_MODE = SynchedEntityData.m_135353_(UndyneSpearEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_VARIANT = SynchedEntityData.m_135353_(UndyneSpearEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_RISE = SynchedEntityData.m_135353_(UndyneSpearEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Optional<UUID>> DATA_TARGET = SynchedEntityData.m_135353_(UndyneSpearEntity.class, EntityDataSerializers.f_135041_);

    /**
     * Damage used on entity hits and by ground spikes; ring markers copy it into the spike they
     * spawn.
     */
    private float throwDamage = 10.0F;
    /**
     * Above zero, hits send the spear back to its owner instead of removing it, and higher values
     * raise the return speed.
     */
    private int loyalty = 0;
    /**
     * Ticks to wait before a summon spear aims or a ring marker spawns its spike; counted down
     * once per server tick in those modes only.
     */
    private int delayTicks = 0;
    /**
     * Ticks since spawn or since the last reset, driving every timeout: 200 thrown, 400 trap, 60
     * summon, 40 ground, 100 return.
     */
    private int age = 0;
    /**
     * Keeps the ground spike from striking more than once, since tickGround runs every tick.
     */
    private boolean dealtGroundDamage = false;

    public UndyneSpearEntity(EntityType<? extends UndyneSpearEntity> type, Level level) {
        super(type, level);
    }

    /**
     * A null owner leaves the spear ownerless, so hits use the generic damage source and return
     * mode removes it at once.
     */
    public UndyneSpearEntity(Level level, @Nullable Entity owner, int variant) {
        this(ModEntities.UNDYNE_SPEAR.get(), level);
        if (owner != null) {
            this.m_5602_(owner);
        }
        this.setVariant(variant);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_MODE, MODE_THROWN);
        this.f_19804_.m_135372_(DATA_VARIANT, VARIANT_UNDYNE);
        this.f_19804_.m_135372_(DATA_RISE, 0);
        this.f_19804_.m_135372_(DATA_TARGET, Optional.empty());
    }

    protected Item m_7881_() {
        return ModItems.UNDYNE_SPEAR.get();
    }

    /**
     * For example variant 2 yields a spear-bullet stack, while variant 7 yields the default spear.
     */
    public ItemStack m_7846_() {
        Item item = switch (this.getVariant()) {
            case VARIANT_DETERMINATION -> ModItems.DETERMINATION_SPEAR.get();
            case VARIANT_BULLET -> ModItems.SPEAR_BULLET.get();
            case VARIANT_GROUND -> ModItems.GROUND_SPEAR.get();
            case VARIANT_RING -> ModItems.SPEAR_RING.get();
            default -> ModItems.UNDYNE_SPEAR.get();
        };
        return new ItemStack(item);
    }

    public int getMode() {
        return this.f_19804_.m_135370_(DATA_MODE);
    }

    public void setMode(int mode) {
        this.f_19804_.m_135381_(DATA_MODE, mode);
    }

    public int getVariant() {
        return this.f_19804_.m_135370_(DATA_VARIANT);
    }

    public void setVariant(int variant) {
        this.f_19804_.m_135381_(DATA_VARIANT, variant);
    }

    /**
     * Counts from 0 to 8 in ground mode and is written only by tickGround.
     */
    public int getRise() {
        return this.f_19804_.m_135370_(DATA_RISE);
    }

    private void setRise(int rise) {
        this.f_19804_.m_135381_(DATA_RISE, rise);
    }

    public void setThrowDamage(float damage) {
        this.throwDamage = damage;
    }

    public float getThrowDamage() {
        return this.throwDamage;
    }

    public void setLoyalty(int loyalty) {
        this.loyalty = loyalty;
    }

    public int getLoyalty() {
        return this.loyalty;
    }

    public void setDelayTicks(int delayTicks) {
        this.delayTicks = delayTicks;
    }

    /**
     * A null uuid clears the lock, sending findTarget to the nearest-victim search.
     */
    public void setTargetUuid(@Nullable UUID uuid) {
        this.f_19804_.m_135381_(DATA_TARGET, Optional.ofNullable(uuid));
    }

    @Nullable
    private LivingEntity findTarget() {
        Optional<UUID> uuid = this.f_19804_.m_135370_(DATA_TARGET);
        if (uuid.isPresent() && this.m_9236_() instanceof ServerLevel level) {
            Entity entity = level.m_8791_(uuid.get());
            if (entity instanceof LivingEntity living && living.m_6084_()) {
                return living;
            }
        }

        Entity owner = this.m_19749_();
        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (LivingEntity living : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(24.0D), this::isValidVictim)) {
            if (owner != null && living == owner) {
                continue;
            }
            double distance = living.m_20280_(this);
            if (distance < bestDistance) {
                best = living;
                bestDistance = distance;
            }
        }
        return best;
    }

    /**
     * Rejects dead or spectating entities, the owner, Undyne entities and creative players; used
     * both for collision filtering and for area searches.
     */
    private boolean isValidVictim(LivingEntity living) {
        if (!living.m_6084_() || living.m_5833_()) {
            return false;
        }
        Entity owner = this.m_19749_();
        if (living == owner) {
            return false;
        }
        if (living instanceof UndyneEntity) {
            return false;
        }
        return !(living instanceof Player player) || !player.m_7500_() && !player.m_5833_();
    }

    @Override
    protected boolean m_5603_(Entity target) {
        return target instanceof LivingEntity living && this.isValidVictim(living);
    }

    @Override
    public void m_8119_() {
        this.age++;
        if (this.getMode() == MODE_THROWN) {
            super.m_8119_();
            // Server only: a thrown spear starts returning after 200 ticks whatever its loyalty,
            // or with loyalty after 80 ticks once its squared speed drops under 0.01, that is
            // below 0.1 blocks per tick.
            if (!this.m_9236_().f_46443_ && (this.age > 200 || this.loyalty > 0 && this.age > 80 && this.m_20184_().m_82556_() < 0.01D)) {
                this.startReturning();
            }
            return;
        }

        // Non-thrown modes skip projectile motion and keep their position unless a later step
        // moves them.
        this.m_6075_();
        if (this.getMode() == MODE_RETURN) {
            if (this.m_9236_().f_46443_) {
                return;
            }
            this.tickReturning();
            return;
        }

        // Clients stop here for summon, trap, ring and ground modes, drawing only trap particles.
        if (this.m_9236_().f_46443_) {
            this.clientParticles();
            return;
        }

        if (this.getMode() == MODE_SUMMON) {
            this.tickSummon();
        } else if (this.getMode() == MODE_TRAP) {
            // Trap spears last up to 400 ticks unless damage breaks them first.
            if (this.age > 400) {
                this.m_146870_();
            }
        } else if (this.getMode() == MODE_RING) {
            this.tickRing();
        } else if (this.getMode() == MODE_GROUND) {
            this.tickGround();
        }
    }

    /**
     * Sparks every tick while waiting; after the delay it aims and relaunches itself as a thrown
     * spear at 2.2 blocks per tick toward the target's eye height. Age resets so the 200-tick
     * thrown timeout counts from launch; with no target it keeps waiting and is removed once age
     * passes 60.
     */
    private void tickSummon() {
        ServerLevel level = (ServerLevel) this.m_9236_();
        level.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_() + 0.3D, this.m_20189_(), 2, 0.15D, 0.15D, 0.15D, 0.02D);
        if (this.delayTicks > 0) {
            this.delayTicks--;
            return;
        }
        LivingEntity target = this.findTarget();
        if (target == null) {
            if (this.age > 60) {
                this.m_146870_();
            }
            return;
        }
        // For example a target whose eyes are 3 blocks east and 4 up gives direction (0.6, 0.8, 0)
        // and velocity (1.32, 1.76, 0).
        Vec3 direction = new Vec3(target.m_20185_() - this.m_20185_(), target.m_20188_() - this.m_20186_(), target.m_20189_() - this.m_20189_()).m_82541_();
        this.m_20256_(direction.m_82490_(2.2D));
        this.setMode(MODE_THROWN);
        this.age = 0;
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12520_, SoundSource.HOSTILE, 0.9F, 1.1F);
    }

    /**
     * Ring marker: sparks flat around itself, then after the delay swaps itself for one ground
     * spike.
     */
    private void tickRing() {
        ServerLevel level = (ServerLevel) this.m_9236_();
        level.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_() + 0.08D, this.m_20189_(), 3, 0.7D, 0.05D, 0.7D, 0.0D);
        if (this.delayTicks > 0) {
            this.delayTicks--;
            return;
        }
        // The spike inherits owner and damage at this position; removing the marker in the same
        // tick limits each marker to a single spike.
        UndyneSpearEntity spike = new UndyneSpearEntity(level, this.m_19749_(), VARIANT_GROUND);
        spike.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        spike.setMode(MODE_GROUND);
        spike.setThrowDamage(this.throwDamage);
        level.m_7967_(spike);
        this.m_146870_();
    }

    private void tickGround() {
        int rise = this.getRise();
        // Climbs by one per tick and stays at 8.
        if (rise < 8) {
            this.setRise(rise + 1);
        }
        ServerLevel level = (ServerLevel) this.m_9236_();
        level.m_8767_(ParticleTypes.f_123797_, this.m_20185_(), this.m_20186_() + 0.4D, this.m_20189_(), 4, 0.25D, 0.4D, 0.25D, 0.05D);
        // Strikes once at age 4, hitting valid victims in a box grown 1.2 sideways and 2
        // vertically and pushing them 0.35 outward and 0.35 up. A victim exactly at the spike's
        // position gets only the upward push, as the normalized zero vector stays zero.
        if (!this.dealtGroundDamage && this.age >= 4) {
            this.dealtGroundDamage = true;
            DamageSource source = this.damageSource();
            for (LivingEntity living : level.m_6443_(LivingEntity.class, this.m_20191_().m_82377_(1.2D, 2.0D, 1.2D), this::isValidVictim)) {
                living.m_6469_(source, this.throwDamage);
                Vec3 push = living.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(0.35D);
                living.m_5997_(push.f_82479_, 0.35D, push.f_82481_);
            }
            level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12515_, SoundSource.HOSTILE, 1.0F, 0.8F);
        }
        // Ground spikes vanish after 40 ticks whether or not anything was hit.
        if (this.age > 40) {
            this.m_146870_();
        }
    }

    /**
     * Names the spear and its living owner as the cause; a missing or non-living owner gives a
     * generic source.
     */
    private DamageSource damageSource() {
        Entity owner = this.m_19749_();
        if (owner instanceof LivingEntity living) {
            return this.m_9236_().m_269111_().m_269299_(this, living);
        }
        return this.m_9236_().m_269111_().m_269264_();
    }

    private void clientParticles() {
        if (this.getMode() == MODE_TRAP) {
            this.m_9236_().m_7106_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_() + 0.6D, this.m_20189_(), 0.0D, 0.0D, 0.0D);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (result.m_82443_() instanceof LivingEntity living && this.isValidVictim(living)) {
            living.m_6469_(this.damageSource(), this.throwDamage);
            Entity owner = this.m_19749_();
            if (owner instanceof LivingEntity livingOwner) {
                living.m_6703_(livingOwner);
            }
        }
        if (this.loyalty > 0) {
            this.startReturning();
        } else {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        if (this.m_9236_().f_46443_) {
            return;
        }
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12515_, SoundSource.PLAYERS, 0.7F, 1.2F);
        if (this.loyalty > 0) {
            this.startReturning();
        } else {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_9236_().f_46443_) {
            return false;
        }
        if (this.getMode() == MODE_TRAP) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 1.0F, 1.0F);
            this.m_146870_();
            return true;
        }
        return false;
    }

    /**
     * Turns gravity off and zeroes velocity so tickReturning alone moves the spear, and resets age
     * to start the 100-tick return window.
     */
    private void startReturning() {
        this.setMode(MODE_RETURN);
        this.m_20242_(true);
        this.m_20256_(Vec3.f_82478_);
        this.age = 0;
    }

    /**
     * Steers toward 0.2 below the owner's eyes, moving the position straight by the velocity with
     * no collision checks. It hands over within 1.4 blocks or after 100 ticks; a dead or missing
     * owner removes it without giving anything back.
     */
    private void tickReturning() {
        Entity owner = this.m_19749_();
        if (!(owner instanceof LivingEntity living) || !living.m_6084_()) {
            this.m_146870_();
            return;
        }
        Vec3 target = living.m_146892_().m_82492_(0.0D, 0.2D, 0.0D);
        Vec3 delta = target.m_82546_(this.m_20182_());
        if (delta.m_82553_() < 1.4D || this.age > 100) {
            this.giveToOwner(living);
            this.m_146870_();
            return;
        }
        // For example loyalty 1 gives 0.9 blocks per tick, loyalty 3 reaches the 1.6 cap, and
        // loyalty 0 after a timeout gives 0.55.
        double speed = Math.min(1.6D, 0.55D + this.loyalty * 0.35D);
        this.m_20256_(delta.m_82541_().m_82490_(speed));
        this.m_6034_(this.m_20185_() + this.m_20184_().f_82479_, this.m_20186_() + this.m_20184_().f_82480_, this.m_20189_() + this.m_20184_().f_82481_);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * Gives a copy of the variant's stack: players get it in inventory or dropped at them if it
     * does not fit, other owners drop it at their position.
     */
    private void giveToOwner(LivingEntity owner) {
        ItemStack stack = this.m_7846_().m_41777_();
        if (owner instanceof Player player) {
            if (!player.m_150109_().m_36054_(stack)) {
                player.m_36176_(stack, false);
            }
        } else {
            owner.m_19983_(stack);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("addon_spear_mode", this.getMode());
        tag.m_128405_("addon_spear_variant", this.getVariant());
        tag.m_128350_("addon_spear_damage", this.throwDamage);
        tag.m_128405_("addon_spear_loyalty", this.loyalty);
        tag.m_128405_("addon_spear_delay", this.delayTicks);
        tag.m_128405_("addon_spear_age", this.age);
        tag.m_128379_("addon_spear_ground_hit", this.dealtGroundDamage);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setMode(tag.m_128451_("addon_spear_mode"));
        this.setVariant(tag.m_128451_("addon_spear_variant"));
        this.throwDamage = tag.m_128457_("addon_spear_damage");
        this.loyalty = tag.m_128451_("addon_spear_loyalty");
        this.delayTicks = tag.m_128451_("addon_spear_delay");
        this.age = tag.m_128451_("addon_spear_age");
        this.dealtGroundDamage = tag.m_128471_("addon_spear_ground_hit");
    }

    @Override
    protected float m_7139_() {
        return 0.02F;
    }
}
