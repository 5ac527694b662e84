// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.util;

import cn.lanvovik.determination_extractor_mod_1789827457.config.ModConfig;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.GuardianBlasterEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.particle.ModParticles;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Gaster Blasters: each charges for CHARGE_TICKS at its origin, then fires a beam LENGTH blocks
 * along its direction for FIRE_TICKS. Every living thing within 1.5 blocks of the beam takes
 * ModConfig's "gaster_blaster.damage" as true damage once, credited to the owner; the owner is
 * never hit, nor creative or spectator players unless the blaster may hit them.
 */
public final class GasterBlasterManager {
    public static final int CHARGE_TICKS = 10;
    public static final int FIRE_TICKS = 10;
    public static final double LENGTH = 32.0;
    private static final List<Blaster> BLASTERS = new ArrayList<>();

    private static final class Blaster {
        final ServerLevel level;
        final Vec3 origin;
        final Vec3 dir;
        final UUID owner;
        final boolean allowCreative;
        final Set<UUID> hit = new HashSet<>();
        int age;

        Blaster(ServerLevel level, Vec3 origin, Vec3 dir, UUID owner, boolean allowCreative) {
            this.level = level;
            this.origin = origin;
            this.dir = dir;
            this.owner = owner;
            this.allowCreative = allowCreative;
        }
    }

    private GasterBlasterManager() {
    }

    /** Puts a blaster at the origin, aimed along the direction. */
    public static void spawn(ServerLevel level, Vec3 origin, Vec3 direction, UUID owner, boolean allowCreative) {
        Vec3 dir = direction.m_82556_() < 1.0E-8 ? new Vec3(0, 0, 1) : direction.m_82541_();
        BLASTERS.add(new Blaster(level, origin, dir, owner, allowCreative));
        GuardianBlasterEntity.spawnTransient(level, origin, dir);
        level.m_8767_(ModParticles.GASTER_BLASTER.get(), origin.f_82479_, origin.f_82480_, origin.f_82481_, 4, 0.2, 0.2, 0.2, 0.0);
    }

    /** Each server tick, per level: ages the level's blasters and lets the firing ones hit. */
    public static void tick(ServerLevel level) {
        for (Blaster b : new ArrayList<>(BLASTERS)) {
            if (b.level != level) continue;
            b.age++;
            if (b.age > CHARGE_TICKS) {
                Entity ownerEntity = level.m_8791_(b.owner);
                Vec3 end = b.origin.m_82549_(b.dir.m_82490_(LENGTH));
                AABB box = new AABB(b.origin, end).m_82400_(1.5);
                for (LivingEntity target : level.m_45976_(LivingEntity.class, box)) {
                    if (target == ownerEntity || !target.m_6084_() || b.hit.contains(target.m_20148_())) continue;
                    if (target instanceof Player p && (p.m_7500_() || p.m_5833_()) && !b.allowCreative) continue;
                    if (distanceToBeam(target.m_20191_().m_82399_(), b.origin, b.dir) > 1.5) continue;
                    b.hit.add(target.m_20148_());
                    CombatHelper.applyTrueDamage(target, ModConfig.gasterBlasterDamage(), ownerEntity);
                }
            }
            if (b.age >= CHARGE_TICKS + FIRE_TICKS) BLASTERS.remove(b);
        }
    }

    private static double distanceToBeam(Vec3 p, Vec3 origin, Vec3 dir) {
        double t = Math.max(0.0, Math.min(LENGTH, p.m_82546_(origin).m_82526_(dir)));
        return p.m_82554_(origin.m_82549_(dir.m_82490_(t)));
    }
}
