// Stand-in host: Minecraft's Entity (with Forge's getPersistentData). Plain stand-in: position,
// rotation, motion, box, synched data, persistent data, save and load; only what the addon uses.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** Anything in the world. */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    /** Why an entity left its level. */
    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private EntityDimensions dimensions;
    private AABB bb;
    private RemovalReason removalReason;
    private boolean noGravity, invulnerable, silent, onGround = true, shiftKeyDown;
    private Component customName;
    private float maxUpStep = 0.6F;
    private int remainingFireTicks;
    private CompoundTag persistentData;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    /** entityData */
    protected final SynchedEntityData f_19804_;
    /** random */
    protected final RandomSource f_19796_;
    /** tickCount */
    public int f_19797_;
    /** invulnerableTime */
    public int f_19802_;
    /** noPhysics */
    public boolean f_19794_;
    /** hasImpulse */
    public boolean f_19812_;
    /**
     * Mojang name of f_19812_, which SanityManager sets. Both only tell a real server to send the
     * motion to watching clients; client and server share the entity here, so neither is read.
     */
    public boolean hasImpulse;
    /** horizontalCollision */
    public boolean f_19862_;
    /** hurtMarked */
    public boolean f_19864_;
    /** fallDistance */
    public float f_19789_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = new RandomSource(level == null ? id : level.f_46441_.m_188505_());
        this.uuid = new UUID(f_19796_.m_188505_(), f_19796_.m_188505_());
        this.dimensions = type == null ? EntityDimensions.m_20395_(0.6F, 1.8F) : type.m_20680_();
        this.bb = makeBox();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    // ---- what subclasses supply ----

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    // ---- identity ----

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** setLevel (the host's, when an entity is added) */
    public void setLevelForHost(Level level) {
        this.level = level;
    }

    /** getId */
    public int m_19879_() {
        return id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** setUUID */
    public void m_20084_(UUID id) {
        uuid = id;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** getServer */
    public MinecraftServer m_20194_() {
        return level == null ? null : level.m_7654_();
    }

    /** Forge: data kept with the entity and saved under "ForgeData". */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** getEntityData */
    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    /** Called when a synched value changes (readable name: a mixin targets it by this name). */
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
    }

    /** damageSources */
    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return f_19796_;
    }

    // ---- names ----

    /** getName */
    public Component m_7755_() {
        return customName != null ? customName : type == null ? Component.m_237113_(getClass().getSimpleName()) : type.m_20676_();
    }

    /** getDisplayName */
    public Component m_5446_() {
        return m_7755_();
    }

    /** setCustomName */
    public void m_6593_(Component name) {
        customName = name;
    }

    /** getCustomName */
    public Component m_7770_() {
        return customName;
    }

    /** setCustomNameVisible */
    public void m_20340_(boolean visible) {
    }

    // ---- position and movement ----

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    /** getEyeY */
    public double m_20188_() {
        return y + m_20192_();
    }

    /** getEyeHeight */
    public float m_20192_() {
        return dimensions.f_20378_ * 0.85F;
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** getEyePosition */
    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    /** setPos: moves the box along. */
    public void m_6034_(double nx, double ny, double nz) {
        x = nx;
        y = ny;
        z = nz;
        bb = makeBox();
    }

    /** setPos */
    public void m_146884_(Vec3 v) {
        m_6034_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /** moveTo */
    public void m_7678_(double nx, double ny, double nz, float yaw, float pitch) {
        m_6034_(nx, ny, nz);
        m_146922_(yaw);
        m_146926_(pitch);
    }

    /** teleportTo */
    public void m_6021_(double nx, double ny, double nz) {
        m_6034_(nx, ny, nz);
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** setYRot */
    public void m_146922_(float r) {
        yRot = r;
    }

    /** getXRot */
    public float m_146909_() {
        return xRot;
    }

    /** setXRot */
    public void m_146926_(float r) {
        xRot = r;
    }

    /** getLookAngle: the unit vector of the rotations. */
    public Vec3 m_20154_() {
        double p = Math.toRadians(xRot), yw = Math.toRadians(-yRot);
        double cp = Math.cos(p);
        return new Vec3(Math.sin(yw) * cp, -Math.sin(p), Math.cos(yw) * cp);
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 v) {
        deltaMovement = v;
    }

    /** setDeltaMovement */
    public void m_20334_(double dx, double dy, double dz) {
        m_20256_(new Vec3(dx, dy, dz));
    }

    /** push: adds to the motion. */
    public void m_5997_(double dx, double dy, double dz) {
        m_20256_(deltaMovement.m_82520_(dx, dy, dz));
        f_19812_ = true;
    }

    /**
     * move: the stand-in's plain physics. The entity goes by the vector unless a solid block is in
     * the way: a block at the new feet or head height stops horizontal motion (horizontalCollision),
     * a block below the feet stops a fall (onGround). A long move goes in steps of at most half a
     * block, so it meets the first block in its way.
     */
    public void m_6478_(MoverType type, Vec3 v) {
        if (f_19794_ || level == null) {
            m_6034_(x + v.f_82479_, y + v.f_82480_, z + v.f_82481_);
            return;
        }
        int steps = Math.max(1, (int) Math.ceil(v.m_82553_() / 0.5));
        boolean wall = false;
        for (int i = 0; i < steps; i++) {
            moveStep(wall ? new Vec3(0, v.f_82480_ / steps, 0) : v.m_82490_(1.0 / steps));
            wall |= f_19862_;
        }
        f_19862_ = wall;
    }

    private void moveStep(Vec3 v) {
        double nx = x + v.f_82479_, nz = z + v.f_82481_;
        boolean wall = blocked(nx, y, nz);
        boolean stepUp = wall && !blocked(nx, y + maxUpStep, nz);
        f_19862_ = wall && !stepUp;
        if (stepUp && onGround) {
            y = Math.floor(y) + 1; // steps up
        } else if (f_19862_) {
            nx = x;
            nz = z;
        }
        double ny = y + v.f_82480_;
        onGround = false;
        if (v.f_82480_ <= 0 && blocked(nx, ny - 1.0E-3, nz)) {
            ny = Math.floor(ny - 1.0E-3) + 1;
            onGround = true;
            f_19789_ = 0;
        } else if (v.f_82480_ < 0) {
            f_19789_ -= (float) v.f_82480_;
        }
        m_6034_(nx, ny, nz);
    }

    private boolean blocked(double px, double py, double pz) {
        return level.m_8055_(BlockPos.m_274561_(px, py, pz)).blocksMotionForHost();
    }

    /** onGround */
    public boolean m_20096_() {
        return onGround;
    }

    /** maxUpStep */
    public float m_274421_() {
        return maxUpStep;
    }

    /** setMaxUpStep */
    public void m_274367_(float step) {
        maxUpStep = step;
    }

    /** isNoGravity */
    public boolean m_20068_() {
        return noGravity;
    }

    /** setNoGravity */
    public void m_20242_(boolean b) {
        noGravity = b;
    }

    /** isShiftKeyDown */
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    /** setShiftKeyDown */
    public void m_20260_(boolean b) {
        shiftKeyDown = b;
    }

    // ---- size ----

    /** The size for a pose (readable name: a mixin targets it by this name). */
    public EntityDimensions getDimensions(Pose pose) {
        return type == null ? dimensions : type.m_20680_();
    }

    /** refreshDimensions */
    public void m_6210_() {
        dimensions = getDimensions(Pose.STANDING);
        bb = makeBox();
    }

    private AABB makeBox() {
        double w = dimensions.f_20377_ / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w);
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        return bb;
    }

    /** getBbWidth */
    public float m_20205_() {
        return dimensions.f_20377_;
    }

    /** getBbHeight */
    public float m_20206_() {
        return dimensions.f_20378_;
    }

    // ---- distance ----

    /** distanceTo */
    public float m_20270_(Entity e) {
        return (float) Math.sqrt(m_20280_(e));
    }

    /** distanceToSqr */
    public double m_20280_(Entity e) {
        return m_20275_(e.x, e.y, e.z);
    }

    /** distanceToSqr */
    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceToSqr */
    public double m_20238_(Vec3 v) {
        return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /** pick: what the look ray hits within the distance (blocks only). */
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        Vec3 eye = m_146892_();
        return level.m_45547_(new ClipContext(eye, eye.m_82549_(m_20154_().m_82490_(distance)),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this));
    }

    // ---- life ----

    /** tick */
    public void m_8119_() {
        m_6075_();
    }

    /** baseTick */
    public void m_6075_() {
        if (f_19802_ > 0) f_19802_--;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    /** isAlive */
    public boolean m_6084_() {
        return removalReason == null;
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removalReason != null;
    }

    /** discard */
    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    /** remove: leaves the level (EntityLeaveLevelEvent) once. */
    public void m_142687_(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        m_8127_();
        new ArrayList<>(passengers).forEach(Entity::m_8127_);
        if (level != null) level.removeEntityForHost(this);
    }

    /** hurt: plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** isInvulnerableTo */
    public boolean m_6673_(DamageSource source) {
        return invulnerable && source.m_7639_() == null;
    }

    /** isInvulnerable */
    public boolean m_20147_() {
        return invulnerable;
    }

    /** setInvulnerable */
    public void m_20331_(boolean b) {
        invulnerable = b;
    }

    /** fireImmune */
    public boolean m_5825_() {
        return type != null && type.m_20672_();
    }

    /** setSecondsOnFire */
    public void m_20254_(int seconds) {
        if (!m_5825_()) remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    /** isOnFire */
    public boolean m_6060_() {
        return remainingFireTicks > 0;
    }

    /** extinguishFire */
    public void m_252836_() {
        remainingFireTicks = 0;
    }

    /** canChangeDimensions */
    public boolean m_6072_() {
        return true;
    }

    /** isPushable */
    public boolean m_6094_() {
        return false;
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    /** isAlliedTo */
    public boolean m_7307_(Entity other) {
        return false;
    }

    /** shouldRenderAtSqrDistance */
    public boolean m_6783_(double distance) {
        return distance < 64.0 * 64.0 * 4;
    }

    /** playSound: heard by everyone near (kept by the level). */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!silent) level.m_6263_(null, x, y, z, sound, net.minecraft.sounds.SoundSource.NEUTRAL, volume, pitch);
    }

    /** spawnAtLocation: drops the stack as an item entity. */
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    // ---- riding ----

    /** isPassenger */
    public boolean m_20159_() {
        return vehicle != null;
    }

    /** getVehicle */
    public Entity m_20202_() {
        return vehicle;
    }

    /** getFirstPassenger */
    public Entity m_146895_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    /** getPassengers */
    public List<Entity> m_20197_() {
        return passengers;
    }

    /** startRiding */
    public boolean m_20329_(Entity vehicleEntity) {
        if (vehicleEntity == this || vehicle != null) return false;
        vehicle = vehicleEntity;
        vehicleEntity.passengers.add(this);
        return true;
    }

    /** stopRiding */
    public void m_8127_() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    // ---- save and load ----

    /** saveWithoutId */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(x, y, z));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128362_("UUID", uuid);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128405_("Fire", remainingFireTicks);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6);
        if (pos.size() == 3) m_6034_(num(pos, 0), num(pos, 1), num(pos, 2));
        ListTag motion = tag.m_128437_("Motion", 6);
        if (motion.size() == 3) m_20334_(num(motion, 0), num(motion, 1), num(motion, 2));
        yRot = tag.m_128457_("YRot");
        xRot = tag.m_128457_("XRot");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        noGravity = tag.m_128471_("NoGravity");
        invulnerable = tag.m_128471_("Invulnerable");
        remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    private static ListTag doubles(double... v) {
        ListTag l = new ListTag();
        for (double d : v) l.add(new DoubleTag(d));
        return l;
    }

    private static double num(ListTag l, int i) {
        return ((DoubleTag) l.get(i)).value();
    }

    /** A double in a list. */
    private record DoubleTag(double value) implements net.minecraft.nbt.Tag {
        @Override
        public byte m_7060_() {
            return 6;
        }

        @Override
        public net.minecraft.nbt.Tag m_6426_() {
            return this;
        }
    }

    // ---- Mojang names SanityManager calls; each hands on to the member above ----

    public UUID getUUID() {
        return m_20148_();
    }

    public Level level() {
        return m_9236_();
    }

    public double getX() {
        return m_20185_();
    }

    public double getY() {
        return m_20186_();
    }

    public double getZ() {
        return m_20189_();
    }

    public BlockPos blockPosition() {
        return m_20183_();
    }

    public AABB getBoundingBox() {
        return m_20191_();
    }

    public Vec3 getDeltaMovement() {
        return m_20184_();
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        m_20334_(dx, dy, dz);
    }

    public void setYRot(float r) {
        m_146922_(r);
    }

    public void setXRot(float r) {
        m_146926_(r);
    }

    public Vec3 getLookAngle() {
        return m_20154_();
    }

    public float distanceTo(Entity e) {
        return m_20270_(e);
    }

    public double distanceToSqr(Entity e) {
        return m_20280_(e);
    }

    public boolean isAlive() {
        return m_6084_();
    }

    public boolean isAlliedTo(Entity other) {
        return m_7307_(other);
    }

    public boolean isSpectator() {
        return m_5833_();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + m_7755_().m_6111_() + ", " + String.format("%.2f, %.2f, %.2f", x, y, z) + "]";
    }
}
