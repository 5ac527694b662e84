// Stand-in host: Minecraft's ServerLevel. Plain stand-in: ticks its entities, sends particles
// (kept), finds entities by UUID, holds the data storage; only what the addon uses.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

/** The server's world. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, long seed) {
        super(false, seed);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** getCurrentDifficultyAt */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance(2.0F);
    }

    /** sendParticles: kept, not drawn. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        keepParticles(type, x, y, z, count);
        return 1;
    }

    /** getEntity by UUID */
    public Entity m_8791_(UUID id) {
        for (Entity e : entities) if (e.m_20148_().equals(id)) return e;
        return null;
    }

    /** getPlayers */
    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && filter.test(p)) out.add(p);
        return out;
    }

    /** players (Mojang name, used by SanityManager) */
    public List<ServerPlayer> players() {
        return m_8795_(p -> true);
    }

    /** getAllEntities */
    public Iterable<Entity> m_8583_() {
        return new ArrayList<>(entities);
    }

    /** One level tick: each entity in the level ticks (a rider then sits on its mount). */
    public void tickForHost() {
        for (Entity e : new ArrayList<>(entities)) {
            if (e.m_213877_()) continue;
            e.f_19797_++;
            e.m_8119_();
            if (e.m_20202_() != null) e.m_146884_(e.m_20202_().m_20182_().m_82520_(0, e.m_20202_().m_20206_(), 0));
        }
    }

    /** Game time + 1, at the end of the server tick. */
    public void advanceTimeForHost() {
        advanceGameTime();
    }
}
