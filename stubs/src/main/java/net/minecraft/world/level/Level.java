// Stand-in host: Minecraft's Level (with Forge's EntityJoinLevelEvent / EntityLeaveLevelEvent).
// Plain stand-in: a map of block states (air when unset), block entities, the entities, and the
// sounds and particles it was asked to play (kept, not played); only what the addon uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** A world: blocks and entities. */
public abstract class Level {
    /** A sound the level was asked to play. */
    public record Sound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch, Player player) {
    }

    /** Particles the level was asked to show. */
    public record Particles(ParticleOptions type, double x, double y, double z, int count) {
    }

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_;
    private long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final List<Particles> particles = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean clientSide, long seed) {
        this.f_46443_ = clientSide;
        this.f_46441_ = new RandomSource(seed);
    }

    /** isClientSide */
    public boolean m_5776_() {
        return f_46443_;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    protected void advanceGameTime() {
        gameTime++;
    }

    /** getServer */
    public abstract MinecraftServer m_7654_();

    /** getRandom */
    public RandomSource m_213780_() {
        return f_46441_;
    }

    /** damageSources */
    public DamageSources m_269111_() {
        return damageSources;
    }

    /** getMinBuildHeight */
    public int m_141937_() {
        return -64;
    }

    // ---- blocks ----

    /** getBlockState: air where nothing was set. */
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    /** setBlock: places the state and the block entity its block has. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.m_7949_();
        if (state.m_60795_()) blocks.remove(key);
        else blocks.put(key, state);
        blockEntities.remove(key);
        if (state.m_60734_() instanceof EntityBlock eb) {
            BlockEntity be = eb.m_142194_(key, state);
            if (be != null) {
                be.m_142339_(this);
                blockEntities.put(key, be);
            }
        }
        return true;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    /** destroyBlock: breaks it (drops are not rebuilt); false when it was air. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        if (m_8055_(pos).m_60795_()) return false;
        return m_7471_(pos, false);
    }

    /** getBlockEntity */
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** clip: steps along the ray and stops at the first block that counts for the context. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 d = ctx.to.m_82546_(ctx.from);
        double len = d.m_82553_();
        int steps = Math.max(1, (int) Math.ceil(len * 8));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = ctx.from.m_82549_(d.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            BlockState state = m_8055_(pos);
            boolean stops = ctx.block == ClipContext.Block.COLLIDER ? state.blocksMotionForHost() : !state.m_60795_();
            if (stops) return new BlockHitResult(p, net.minecraft.core.Direction.UP, pos, false);
        }
        return new BlockHitResult(ctx.to, net.minecraft.core.Direction.UP, BlockPos.m_274561_(ctx.to.f_82479_, ctx.to.f_82480_, ctx.to.f_82481_), true);
    }

    /** noCollision: no solid block meets the box. */
    public boolean m_45756_(Entity entity, AABB box) {
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
                BlockPos.m_274561_(box.f_82291_ - 1.0E-7, box.f_82292_ - 1.0E-7, box.f_82293_ - 1.0E-7))) {
            if (m_8055_(pos).blocksMotionForHost()) return false;
        }
        return true;
    }

    // ---- entities ----

    /** addFreshEntity: EntityJoinLevelEvent (cancel keeps it out), then it is in the level. */
    public boolean m_7967_(Entity entity) {
        entity.setLevelForHost(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false))) return false;
        if (entity.m_213877_()) return false;
        entities.add(entity);
        return true;
    }

    /** Takes a removed entity out, posting EntityLeaveLevelEvent. */
    public void removeEntityForHost(Entity entity) {
        if (entities.remove(entity)) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    /** Every entity in the level, in the order they joined. */
    public List<Entity> entitiesForHost() {
        return new ArrayList<>(entities);
    }

    /** getEntities */
    public List<Entity> m_45933_(Entity except, AABB box) {
        return m_6249_(except, box, e -> true);
    }

    /** getEntities */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)) out.add(e);
        }
        return out;
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    /** getNearestPlayer within the distance (any distance when negative). */
    public Player m_45930_(Entity from, double distance) {
        Player best = null;
        double bestSq = Double.MAX_VALUE;
        for (Entity e : entities) {
            if (!(e instanceof Player p) || p.m_5833_() || !p.m_6084_()) continue;
            double sq = p.m_20280_(from);
            if ((distance < 0 || sq < distance * distance) && sq < bestSq) {
                best = p;
                bestSq = sq;
            }
        }
        return best;
    }

    // ---- sounds and particles: kept, not played ----

    /** playSound at a block */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** playSound at a point */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, source, x, y, z, volume, pitch, except));
    }

    /** addParticle (one, client side) */
    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particles(type, x, y, z, 1));
    }

    protected void keepParticles(ParticleOptions type, double x, double y, double z, int count) {
        particles.add(new Particles(type, x, y, z, count));
    }

    /** The sounds played so far. */
    public List<Sound> soundsForHost() {
        return sounds;
    }

    /** The particles shown so far. */
    public List<Particles> particlesForHost() {
        return particles;
    }

    // ---- Mojang names SanityManager calls; each hands on to the member above ----

    public long getGameTime() {
        return m_46467_();
    }

    public BlockState getBlockState(BlockPos pos) {
        return m_8055_(pos);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        return m_46961_(pos, drop);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return m_6443_(type, box, filter);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, x, y, z, sound, source, volume, pitch);
    }
}
