/*
 * Checks the rules the addon places on bosses, using Pink and Asgore. These are a per-hit damage
 * cap, immunity to damage with no attacker and to harmful effects, retargeting, a no-hit window
 * after each hit, regeneration, and a full heal after a set number of player kills. Config keys
 * changed here are restored from the value Play.config returns.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_mod_1789827457.entity.AsgoreEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.ModEntities;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.PinkEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQuality;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Boss rules. */
class BossRulesTest {
    static PinkEntity pink(double x) {
        return Play.spawn(ModEntities.PINK.get(), x, 64, 0.5);
    }

    @Test
    void bossesCapHitsShrugOffTheEnvironmentRefuseHarmfulEffectsAndStrikeBack() {
        ServerPlayer p = Play.player("rules");
        PinkEntity pink = pink(3.5);
        String cap = Play.config("boss_damage_cap", "50.0");
        try {
            Play.hold(p, AsgoreTest.spear());
            // One tick lets the held spear's damage take effect before the swing.
            Play.tick(1);
            p.m_5706_(pink);
            assertEquals(pink.m_21233_() - 50, pink.m_21223_(), 1e-3, "a spear swing is capped at 50");
        } finally {
            Play.config("boss_damage_cap", cap);
        }
        float health = pink.m_21223_();
        // Thirty ticks pass Pink's post-hit window, which the window test shows ends by tick 21,
        // so unchanged health after the lightning comes from the missing attacker and not from the
        // window.
        Play.tick(30);
        Play.GAME.strikeLightning(3.5, 64, 0.5);
        Play.tick(2);
        assertEquals(health, pink.m_21223_(), "lightning has no attacker");

        // A harmful effect is refused and a beneficial one accepted. With the immunity key set to
        // 0 the harmful effect goes on, and once the key is restored it is cleared within 20
        // ticks.
        assertFalse(pink.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200)));
        assertTrue(pink.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200)));
        String immunity = Play.config("boss_negative_immunity", "0.0");
        assertTrue(pink.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200)), "allowed while the rule is off");
        Play.config("boss_negative_immunity", immunity);
        Play.tick(20);
        assertFalse(pink.m_21023_(MobEffects.f_19613_), "and cleared once it is on again");
        assertTrue(pink.m_21023_(MobEffects.f_19596_));

        Zombie z = Play.spawn(EntityType.ZOMBIE, 6.5, 64, 0.5);
        // A mob that hits Pink becomes his target at once.
        z.m_7327_(pink);
        assertSame(z, pink.m_5448_());
        // After 30 ticks his target is cleared and a player hits him, and the player must not
        // become his new target.
        Play.tick(30);
        pink.m_6710_(null);
        Play.hold(p, ModItems.KIRISAKI_KNIFE.get());
        Play.tick(1);
        p.m_5706_(pink);
        assertTrue(pink.m_6084_() && pink.m_21223_() < health);
        assertNull(pink.m_5448_(), "players are not retargeted");
        // Both zombies target Pink, the near one 17 blocks away and the far one 30. Only the one
        // within 24 blocks is taken as his target within 20 ticks.
        Zombie near = Play.spawn(EntityType.ZOMBIE, 20.5, 64, 0.5);
        Zombie far = Play.spawn(EntityType.ZOMBIE, 3.5, 64, 30.5);
        near.m_6710_(pink);
        far.m_6710_(pink);
        Play.tick(20);
        assertSame(near, pink.m_5448_(), "a mob targeting him within 24 blocks");
    }

    @Test
    void everyDamageHelperIsCappedExceptForAGodAndAsgoreHasHisOwnCap() {
        ServerPlayer p = Play.player("helpers");
        PinkEntity pink = pink(3.5);
        AsgoreEntity six = AsgoreTest.asgore(-3.5, true);
        String cap = Play.config("boss_damage_cap", "50.0");
        try {
            CombatHelper.applyTrueDamage(pink, 3000, p);
            CombatHelper.applyBypassingDamage(pink, 3000, p);
            CombatHelper.applyPiercingDamage(pink, 3000, null, p);
            // Each helper's 3000 damage is cut to 50, so the three calls take 150 in total.
            assertEquals(pink.m_21233_() - 150, pink.m_21223_(), 1e-3, "true, bypassing and piercing damage each capped at 50");
            // The boss cap of 50 does not apply to Asgore here, so all 500 lands.
            CombatHelper.applyTrueDamage(six, 500, p);
            assertEquals(six.m_21233_() - 500, six.m_21223_(), 1e-3, "Asgore's cap is his own");

            AsgoreEntity god = AsgoreTest.asgore(9.5, true);
            AsgoreTest.offerSoul(p, god, SoulQuality.DETERMINATION);
            CombatHelper.applyPiercingDamage(pink, 600, null, god);
            // Pink has already lost 150, so the god's uncapped 600 brings the total to 750.
            assertEquals(pink.m_21233_() - 750, pink.m_21223_(), 1e-3, "a god pierces the cap");

            Play.config("boss_damage_cap", "0.0");
            PinkEntity fresh = pink(6.5);
            CombatHelper.applyTrueDamage(fresh, 600, p);
            assertEquals(fresh.m_21233_() - 600, fresh.m_21223_(), 1e-3, "a cap of 0 is no cap");
        } finally {
            Play.config("boss_damage_cap", cap);
        }
    }

    @Test
    void aHitOpensAWindowInWhichTheBossTakesNoOtherHit() {
        ServerPlayer p = Play.player("window");
        Play.hold(p, ModItems.KIRISAKI_KNIFE.get());
        PinkEntity pink = pink(3.5);
        AsgoreEntity six = AsgoreTest.asgore(-3.5, true);
        Play.tick(1);
        // Each boss is hit at tick 0, again at 11 and 21, and then at 121. The hit at 11 is past
        // the vanilla window but must miss, the hit at 21 lands only on Pink, and the hit at 121
        // lands on both.
        for (var boss : java.util.List.of(pink, six)) {
            float full = boss.m_21223_();
            p.m_5706_(boss);
            float once = boss.m_21223_();
            assertTrue(once < full);
            Play.tick(11);
            p.m_5706_(boss);
            assertEquals(once, boss.m_21223_(), 1e-4, "past the vanilla window, inside the boss window");
            Play.tick(10);
            p.m_5706_(boss);
            assertEquals(boss == pink, boss.m_21223_() < once, "a six-soul Asgore's window lasts 120 ticks");
            Play.tick(100);
            float before = boss.m_21223_();
            p.m_5706_(boss);
            assertTrue(boss.m_21223_() < before);
        }
    }

    @Test
    void asgoreRegeneratesAndABossHealsFullyEveryThirdPlayerKill() {
        Play.player("heal");
        AsgoreEntity a = AsgoreTest.asgore(3.5, false);
        a.m_21153_(100);
        // Forty ticks are two seconds of plain regeneration. Setting the six-soul flag then adds
        // the six-soul rate on top for the next two seconds.
        Play.tick(40);
        assertEquals(100 + 2 * Config.asgoreRegenPerSecond(), a.m_21223_(), 1e-3);
        a.setSixSoul(true);
        Play.tick(40);
        assertEquals(100 + 2 * Config.asgoreRegenPerSecond() + 2 * Config.asgoreSixSoulRegenPerSecond(), a.m_21223_(), 1e-3);

        PinkEntity pink = pink(3.5);
        pink.m_21153_(100);
        // Each victim is a new player killed by Pink with 100 damage. His health stays at 100
        // until the configured kill count is reached, and then it becomes his max.
        for (int kill = 1; kill <= Config.bossKillsPerHeal(); kill++) {
            ServerPlayer victim = Play.another("victim" + kill);
            victim.m_6469_(victim.m_269291_().m_269333_(pink), 100);
            assertFalse(victim.m_6084_());
            assertEquals(kill == Config.bossKillsPerHeal() ? pink.m_21233_() : 100, pink.m_21223_(), 1e-3);
        }
    }
}
