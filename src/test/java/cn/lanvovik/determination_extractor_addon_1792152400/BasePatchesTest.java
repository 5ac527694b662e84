/*
 * Checks changes the addon makes to the base mod. Pink's max health comes from the addon config,
 * and the hardmode item scales judgment damage from bones, eye strikes and blasters. It also
 * checks the range and lifetime limits of a thrown bone.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_mod_1789827457.config.ModConfig;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.BoneProjectile;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.ModEntities;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.PinkEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.GasterBlasterManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Other base-mod patches. */
class BasePatchesTest {
    /**
     * Creates a bone owned by the thrower, gives it a velocity along +x in blocks per tick, and
     * adds it to the level.
     */
    static BoneProjectile throwBone(ServerPlayer thrower, double speed) {
        BoneProjectile bone = new BoneProjectile(Play.level(), thrower);
        bone.m_20256_(new Vec3(speed, 0, 0));
        Play.level().m_7967_(bone);
        return bone;
    }

    /** What a thrown bone, an eye strike and a blaster take from fresh zombies. */
    static float[] judgmentLosses(ServerPlayer p) {
        Zombie boneTarget = Play.spawn(EntityType.ZOMBIE, 4.5, 64, 0.5);
        throwBone(p, 1.0);
        Play.tick(8);
        Zombie struck = Play.spawn(EntityType.ZOMBIE, 2.5, 64, 0.5);
        p.m_5706_(struck);
        Zombie blasted = Play.spawn(EntityType.ZOMBIE, 0.5, 64, 9.5);
        GasterBlasterManager.spawn(Play.level(), new Vec3(0.5, 65, 3.5), new Vec3(0, 0, 1), p.m_20148_(), false);
        Play.tick(GasterBlasterManager.CHARGE_TICKS + 2);
        float[] losses = {20 - boneTarget.m_21223_(), 20 - struck.m_21223_(), 20 - blasted.m_21223_()};
        for (Zombie z : new Zombie[] {boneTarget, struck, blasted}) z.m_146870_();
        return losses;
    }

    @Test
    void pinkHealthComesFromTheAddonAndHardmodeScalesJudgmentDamage() {
        ServerPlayer p = Play.player("patches");
        PinkEntity pink = Play.spawn(ModEntities.PINK.get(), -6.5, 64, -6.5);
        assertEquals(Config.pinkHealth(), pink.m_21051_(Attributes.f_22276_).m_22115_());
        assertNotEquals(ModConfig.bossPinkHealth(), Config.pinkHealth());

        Play.wear(p, cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems.JUDGMENT_EYE.get());
        float[] plain = judgmentLosses(p);
        // The eye's percent damage is taken of a 20-health zombie, so a percent of 25 would give
        // 5.
        float percent = (float) (20 * ModConfig.judgmentEyePercentDamage() / 100);
        assertEquals(percent, plain[0], 1e-4);
        assertEquals(ModConfig.gasterBlasterDamage(), plain[2], 1e-4);

        Play.wear(p, ModItems.HARDMODE.get());
        float[] hard = judgmentLosses(p);
        float m = Config.hardmodeJudgmentPercentMultiplier();
        assertEquals(percent * m, hard[0], 1e-4, "bone");
        // Only the percent part of the eye strike is scaled: with a multiplier of 2 the strike
        // takes one more percent share.
        assertEquals(plain[1] + percent * (m - 1), hard[1], 1e-4, "eye strike");
        // The expected blaster loss is capped at 20 because the zombie has only 20 health.
        assertEquals(Math.min(20, ModConfig.gasterBlasterDamage() * m), hard[2], 1e-4, "blaster");
    }

    @Test
    void aBoneBreaksAfter64BlocksOr400Ticks() {
        ServerPlayer p = Play.player("range");
        BoneProjectile fast = throwBone(p, 1.0);
        // The slow bone is moved off the fast bone's path, so age alone ends it.
        BoneProjectile slow = throwBone(p, 0.01);
        slow.m_6034_(0.5, 65.5, 5.5);
        double start = fast.m_20185_();
        while (!fast.m_213877_()) {
            assertTrue(fast.m_20185_() - start < 64 + 2, "flew too far");
            Play.tick(1);
        }
        assertTrue(fast.m_20185_() - start >= 64);
        assertFalse(slow.m_213877_());
        // Ticks until the slow bone's own tick count reaches 400. It must survive that tick and
        // break on the next.
        Play.tick(400 - slow.f_19797_);
        assertFalse(slow.m_213877_());
        Play.tick(1);
        assertTrue(slow.m_213877_());
    }
}
