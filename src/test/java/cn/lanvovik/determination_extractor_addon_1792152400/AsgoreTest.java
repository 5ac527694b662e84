/*
 * Exercises the God Spear and the six-soul and god forms of Asgore in a running test world through
 * the Play helper. Items are put in hand, entities are spawned at fixed x offsets and time is
 * advanced tick by tick, then health, cooldowns, attributes and chat message keys are checked.
 * Tests that change a config key keep the value Play.config returns and write it back in a finally
 * block, so a failed assertion does not leak the setting into later tests. The helpers here are
 * also used by BossRulesTest.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.AsgoreGodManager;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.AsgoreEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.ModEntities;
import cn.lanvovik.determination_extractor_mod_1789827457.util.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** God Spear and Six-soul Asgore. */
class AsgoreTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    private static final String MSG = "message.determination_extractor_addon.";

    /**
     * Spawns Asgore at y 64, z 0.5 and sets the six-soul flag before returning, so a test sees the
     * chosen form from its first tick.
     */
    static AsgoreEntity asgore(double x, boolean sixSoul) {
        AsgoreEntity a = Play.spawn(ModEntities.ASGORE.get(), x, 64, 0.5);
        a.setSixSoul(sixSoul);
        return a;
    }

    static Item soul(SoulQuality q) {
        return cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems.SOULS.get(q).get();
    }

    static Item spear() {
        return ModItems.GOD_SPEAR.get();
    }

    /**
     * Puts a soul of the given quality in the main hand and right-clicks Asgore with it. The tests
     * below expect PASS when the offer is refused.
     */
    static InteractionResult offerSoul(ServerPlayer p, AsgoreEntity a, SoulQuality q) {
        Play.hold(p, soul(q));
        return Play.GAME.interact(p, MAIN, a);
    }

    @Test
    void godSpearHitsHardAndItsChargedReleaseFiresTheUltimate() {
        ServerPlayer p = Play.player("spear");
        Play.hold(p, spear());
        // One tick lets the held spear's attribute bonus apply before the player's value is read.
        Play.tick(1);
        assertEquals(Config.godSpearDamage(), p.m_21133_(Attributes.f_22281_));
        // The zombies at x 10.5 and 30.5 and the other player at z 8.5 tell the ultimate's reach
        // apart: the later asserts expect the zombie at 10.5 and the other player dead, and the
        // zombie at 30.5 alive.
        Zombie near = Play.spawn(EntityType.ZOMBIE, 10.5, 64, 0.5);
        Zombie far = Play.spawn(EntityType.ZOMBIE, 30.5, 64, 0.5);
        ServerPlayer other = Play.another("other");
        other.m_7678_(0.5, 64, 8.5, 0, 0);

        Play.GAME.useItem(p, MAIN);
        // Releasing one tick short of the charge time must fire nothing, so both targets live and
        // no cooldown is set.
        Play.tick(Config.godSpearUltimateChargeTicks() - 1);
        Play.GAME.releaseUse(p);
        assertTrue(near.m_6084_() && other.m_6084_());
        assertFalse(p.m_36335_().m_41519_(spear()), "a short release sets no cooldown");

        Play.GAME.useItem(p, MAIN);
        // A full charge kills the near zombie and the other player but spares the far zombie and
        // the wielder. It starts the configured cooldown, and the next use returns PASS while that
        // cooldown runs.
        Play.tick(Config.godSpearUltimateChargeTicks());
        Play.GAME.releaseUse(p);
        assertFalse(near.m_6084_() || other.m_6084_());
        assertTrue(far.m_6084_() && p.m_6084_());
        assertEquals(Config.godSpearUltimateCooldownTicks(), p.m_36335_().remainingForHost(spear()));
        assertEquals(InteractionResult.PASS, Play.GAME.useItem(p, MAIN));
    }

    @Test
    void godSpearDealsTheDamageInTheConfigFile() {
        ServerPlayer p = Play.player("spear_config");
        // With 150 damage, 1000 max health and the zombie's armor value set to 0, one charged hit
        // must leave exactly 850.
        String damage = Play.config("god_spear_damage", "150.0");
        try {
            Zombie z = Play.spawn(EntityType.ZOMBIE, 2.5, 64, 0.5);
            z.m_21051_(Attributes.f_22276_).m_22100_(1000);
            z.m_21153_(1000);
            z.m_21051_(Attributes.f_22284_).m_22100_(0);
            Play.hold(p, spear());
            Play.tick(20);   // a fully charged swing
            p.m_5706_(z);
            assertEquals(1000 - 150, z.m_21223_(), 1e-3);
        } finally {
            Play.config("god_spear_damage", damage);
        }
    }

    @Test
    void aPermanentGodFiresAtOnceAndGodsAndCreativePlayersAreSpared() {
        ServerPlayer p = Play.player("permanent");
        // A permanent god fires the ultimate on the first use with no charging. The zombie dies at
        // once, the player is not left using the item and no cooldown starts, while another
        // permanent god and a creative player both survive.
        PermanentGod.setPermanentGod(p, true);
        Zombie near = Play.spawn(EntityType.ZOMBIE, 4.5, 64, 0.5);
        ServerPlayer god = Play.another("god");
        PermanentGod.setPermanentGod(god, true);
        ServerPlayer creative = Play.another("creative");
        creative.m_143403_(GameType.CREATIVE);
        Play.hold(p, spear());
        Play.GAME.useItem(p, MAIN);
        assertFalse(near.m_6084_());
        assertTrue(god.m_6084_() && creative.m_6084_());
        assertFalse(p.m_6117_() || p.m_36335_().m_41519_(spear()));
    }

    @Test
    void sixSoulAsgoreStealsLifeAndADeterminationSoulMakesHimAGod() {
        ServerPlayer p = Play.player("six");
        AsgoreEntity a = asgore(3.5, true);
        // Health is set to 500 so the lifesteal shows as a rise. With a percent of 20, the
        // 15-point strike would lift him to 503.
        a.m_21153_(500);
        a.m_6710_(p);
        Play.tick(1);
        assertEquals(20 - 15, p.m_21223_(), 1e-4, "his strike of 15 lands as true damage");
        assertEquals(500 + 15 * Config.asgoreLifestealPercent() / 100f, a.m_21223_(), 1e-3);

        // Clearing his target stops further strikes before the soul is offered.
        a.m_6710_(null);
        // A determination soul on a six-soul Asgore is used up and ascends him. Max health, attack
        // and armor take the god values, he is healed to full, and both intervals shrink by the
        // speed multiplier: a multiplier of 2 gives a 10-tick attack interval and a 30-tick eye
        // cooldown.
        assertEquals(InteractionResult.SUCCESS, offerSoul(p, a, SoulQuality.DETERMINATION));
        assertTrue(p.m_21205_().m_41619_(), "the soul is used up");
        assertTrue(AsgoreGodManager.isGod(a));
        assertTrue(Play.messageKeys(p).contains(MSG + "asgore_god_ascend"));
        assertEquals(Config.asgoreGodHealth(), a.m_21233_());
        assertEquals(a.m_21233_(), a.m_21223_());
        assertEquals(Config.asgoreGodAttack(), a.m_21133_(Attributes.f_22281_));
        assertEquals(Config.asgoreGodArmor(), a.m_21133_(Attributes.f_22284_));
        assertEquals(Math.round(20 / Config.asgoreGodAttackSpeedMultiplier()), a.attackInterval());
        assertEquals(Math.round(60 / Config.asgoreGodAttackSpeedMultiplier()), a.eyeCooldownTicks());
    }

    @Test
    void onlyASixSoulAsgoreAscendsAndOnlyForDetermination() {
        ServerPlayer p = Play.player("rules");
        AsgoreEntity plain = asgore(3.5, false);
        // Both refusals return PASS and the single soul stays in hand, so neither a plain Asgore
        // nor a non-determination soul uses anything up.
        assertEquals(InteractionResult.PASS, offerSoul(p, plain, SoulQuality.DETERMINATION));
        AsgoreEntity six = asgore(-3.5, true);
        assertEquals(InteractionResult.PASS, offerSoul(p, six, SoulQuality.COURAGE));
        assertFalse(AsgoreGodManager.isGod(plain) || AsgoreGodManager.isGod(six));
        assertEquals(1, p.m_21205_().m_41613_());

        // A six-soul Asgore also ascends when he kills a player, but only when the victim's own
        // soul quality is determination. The courage victim dies first and must leave him mortal.
        ServerPlayer courage = Play.another("courage");
        SoulQualityManager.setQuality(courage, SoulQuality.COURAGE);
        ServerPlayer det = Play.another("det");
        SoulQualityManager.setQuality(det, SoulQuality.DETERMINATION);
        AsgoreEntity killer = asgore(10.5, true);
        for (ServerPlayer victim : List.of(courage, det)) {
            // Health 1 makes the 5-point hit from the killer lethal.
            victim.m_21153_(1);
            victim.m_6469_(victim.m_269291_().m_269333_(killer), 5);
            assertFalse(victim.m_6084_());
            assertEquals(victim == det, AsgoreGodManager.isGod(killer));
        }
    }

    @Test
    void theGodRegeneratesTakesCappedHitsIsSavedFromDeathAndDropsHisRewards() {
        ServerPlayer p = Play.player("god");
        // One death save is set, so the second fatal blow at the end kills him.
        String saves = Play.config("asgore_god_death_saves", "1.0");
        try {
            AsgoreEntity a = asgore(2.5, true);
            offerSoul(p, a, SoulQuality.DETERMINATION);
            a.m_21153_(100);
            // Twenty ticks are one second, so health rises by exactly one second of god
            // regeneration.
            Play.tick(20);
            assertEquals(100 + Config.asgoreGodRegenPerSecond(), a.m_21223_(), 1e-3);

            Play.hold(p, spear());
            // Holding the spear for a tick applies its damage before the swing, which must land
            // but take no more than the god damage cap.
            Play.tick(1);
            float before = a.m_21223_();
            p.m_5706_(a);
            assertTrue(a.m_21223_() < before && a.m_21223_() >= before - Config.asgoreGodDamageCap(), "a spear swing is capped");
            before = a.m_21223_();
            // Right after the swing he is in his hurt-immunity window, so even 1000 true damage is
            // ignored.
            CombatHelper.applyTrueDamage(a, 1000, p);
            assertEquals(before, a.m_21223_(), "nothing lands in his hurt-immunity window");

            // Waiting the immunity seconds times 20, plus one tick, ends the window; 1.5 seconds
            // would mean 31 ticks.
            Play.tick((int) (Config.asgoreGodHurtImmunitySeconds() * 20) + 1);
            // At 1 health the next swing is fatal, so it must spend the one death save.
            a.m_21153_(1);
            p.m_5706_(a);
            assertEquals(a.m_21233_(), a.m_21223_(), "the fatal blow is turned into a full heal");
            assertTrue(Play.messageKeys(p).contains(MSG + "asgore_god_death_saved"));
            CombatHelper.kill(a, p);
            assertTrue(a.m_6084_(), "no forced kill in his invulnerable window");

            // Once the post-save invulnerability has passed, the same fatal swing kills him
            // because no save remains.
            Play.tick((int) (Config.asgoreGodDeathSaveInvulnSeconds() * 20) + 1);
            a.m_21153_(1);
            p.m_5706_(a);
            assertFalse(a.m_6084_(), "no save is left");
            // The 160 ticks let the death finish and drop loot. The drops must be exactly the god
            // heart and then the spear, in that order.
            Play.tick(160);
            assertEquals(List.of(cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems.GOD_HEART.get(), spear()),
                    Play.all(ItemEntity.class).stream().map(e -> e.m_32055_().m_41720_()).toList());
        } finally {
            Play.config("asgore_god_death_saves", saves);
        }
    }

    @Test
    void theGodStrikesFromFarSkipsTheHellDragAndCastsHisUltimate() {
        ServerPlayer p = Play.player("far");
        ServerPlayer watcher = Play.another("watcher");
        watcher.m_143403_(GameType.CREATIVE);
        // A one-second ultimate interval lets the god cast within the ticks waited below. The
        // watcher is creative, so it survives and still receives the cast message.
        String interval = Play.config("asgore_god_ultimate_interval_seconds", "1.0");
        try {
            // The same setup runs first for a plain six-soul Asgore and then for a god. Each time
            // the zombie is 20 blocks away and Asgore is at a third of his health, below half.
            for (boolean god : new boolean[] {false, true}) {
                AsgoreEntity a = asgore(14.5, true);
                if (god) offerSoul(p, a, SoulQuality.DETERMINATION);
                a.m_21153_(a.m_21233_() / 3);
                Zombie z = Play.spawn(EntityType.ZOMBIE, 34.5, 64, 0.5);
                a.m_6710_(z);
                Play.tick(1);
                assertEquals(god, !z.m_6084_(), "a god's reach is 7x");
                assertEquals(!god, p.m_21023_(MobEffects.f_19597_), "below half health only a plain Asgore drags");
                // The plain Asgore is removed so only the god is left for the ultimate checks, and
                // the player's effect is cleared before the next round.
                if (!god) a.m_146870_();
                p.m_21195_(MobEffects.f_19597_);
            }
            Zombie inside = Play.spawn(EntityType.ZOMBIE, 30.5, 64, 0.5);
            Zombie outside = Play.spawn(EntityType.ZOMBIE, 45.5, 64, 0.5);
            // The god gets 25 ticks plus the configured charge time in ticks to cast. The ultimate
            // must kill the zombie 16 blocks from him and spare the one 31 blocks away.
            Play.tick(25 + (int) (Config.asgoreGodUltimateChargeSeconds() * 20));
            assertTrue(Play.messageKeys(watcher).contains(MSG + "asgore_god_ultimate"));
            assertFalse(inside.m_6084_());
            assertTrue(outside.m_6084_() && watcher.m_6084_());
        } finally {
            Play.config("asgore_god_ultimate_interval_seconds", interval);
        }
    }

    @Test
    void theSoulRiteRingsHealsAndArmsHim() {
        ServerPlayer p = Play.player("rite");
        // A three-second rite interval makes the first rite begin within the 61 ticks waited.
        String interval = Play.config("asgore_rite_six_interval_seconds", "3.0");
        try {
            AsgoreEntity a = asgore(3.5, true);
            a.m_21153_(100);
            Play.tick(61);
            // The rite shows six floating soul items, and none of them is a determination soul.
            List<Display.ItemDisplay> ring = Play.all(Display.ItemDisplay.class);
            assertEquals(6, ring.size());
            assertFalse(ring.stream().anyMatch(d -> d.m_269568_().m_150930_(soul(SoulQuality.DETERMINATION))));
            assertTrue(Play.messageKeys(p).contains("message.determination_extractor_addon_1792152400.asgore_soul_rite_start"));
            float before = a.m_21223_();
            Play.tick(40);
            assertTrue(Play.all(Display.ItemDisplay.class).isEmpty());
            // Over the 40 ticks of the rite he heals 20% of max health plus two seconds of
            // six-soul regeneration. He is also armed with the configured number of empowered
            // hits, kept in persistent data.
            assertEquals(before + 0.2 * a.m_21233_() + 2 * Config.asgoreSixSoulRegenPerSecond(), a.m_21223_(), 1e-3);
            assertEquals(Config.asgoreRiteSixHits(), a.getPersistentData().m_128451_("addon_asgore_rite_hits"));
            // An armed hit spends a charge and adds a phantom strike of attack x the rite multiplier.
            Zombie z = Play.spawn(EntityType.ZOMBIE, 6.5, 64, 0.5);
            // Max health 1024 keeps the zombie alive through the boosted hit, so its loss can be
            // measured.
            z.m_21051_(Attributes.f_22276_).m_22100_(1024);
            z.m_21153_(1024);
            z.m_6469_(Play.level().m_269111_().m_269333_(a), 5.0F);
            assertEquals(Config.asgoreRiteSixHits() - 1, a.getPersistentData().m_128451_("addon_asgore_rite_hits"));
            assertTrue(z.m_21223_() <= 1024 - (float) a.m_21133_(Attributes.f_22281_) * Config.asgoreRiteSixMultiplier() + 1e-3);

            // Ticks one at a time, for up to 80 ticks, until the next ring of six appears.
            for (int i = 0; i < 80 && Play.all(Display.ItemDisplay.class).size() < 6; i++) Play.tick(1);
            assertEquals(6, Play.all(Display.ItemDisplay.class).size(), "the next rite");
            a.m_146870_();
            Play.tick(1);
            assertTrue(Play.all(Display.ItemDisplay.class).isEmpty(), "an Asgore gone mid-rite takes his ring");
        } finally {
            Play.config("asgore_rite_six_interval_seconds", interval);
        }
    }

    @Test
    void mercyOnAsgoreBecomesDamage() {
        // Only a player is needed here, since mercy is added directly through MercyManager.
        Play.player("mercy");
        AsgoreEntity a = asgore(3.5, false);
        // Mercy on Asgore returns 0 and hurts him instead, by 5 times the mercy multiplier; a
        // multiplier of 2 would take 10 health.
        assertEquals(0, MercyManager.addMercy(a, 5));
        assertEquals(a.m_21233_() - 5 * Config.asgoreMercyDamageMultiplier(), a.m_21223_(), 1e-3);
        // At 4 health the lethal mercy leaves a plain Asgore alive and calmed, while the six-soul
        // one below dies.
        a.m_21153_(4);
        MercyManager.addMercy(a, 5);
        assertTrue(a.m_6084_() && a.isCalmed(), "a lethal mercy leaves him kneeling");
        AsgoreEntity six = asgore(-3.5, true);
        six.m_21153_(4);
        MercyManager.addMercy(six, 5);
        assertFalse(six.m_6084_());
        AsgoreEntity friend = asgore(6.5, false);
        // With the sparing flag in persistent data, mercy counts normally: all 5 points are added
        // and no damage is taken.
        friend.getPersistentData().m_128379_("dex_sparing", true);
        assertEquals(5, MercyManager.addMercy(friend, 5));
        assertEquals(friend.m_21233_(), friend.m_21223_());
    }
}
