/*
 * Drives five wearable addon items through a running game world and checks their combat effects
 * and how each one is obtained. Each test builds players and bosses through Play and advances the
 * world with Play.tick. It then measures health totals, stamina, effects, inventory contents and
 * the message keys a player received. Every wait is counted in ticks, so the tick counts between
 * steps set the timing that each assertion depends on. The Where Did Everyone Go test changes a
 * shared config value and restores the earlier value in a finally block.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_mod_1789827457.effect.ModEffects;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.AsgoreEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.CharaBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.GuardianBlasterEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.ModEntities;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.SansBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.LoveSystem;
import cn.lanvovik.determination_extractor_mod_1789827457.util.PermanentGod;
import cn.lanvovik.determination_extractor_mod_1789827457.util.StaminaManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;
import standin.Curios;


import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** FFTBO, Hardmode, Fatal Error, Error Tree, Where Did Everyone Go, worn as curios. */
class CombatCuriosTest {
    /**
     * Common prefix of the addon's message keys; each check appends a suffix and looks for it in
     * Play.messageKeys.
     */
    private static final String MSG = "message.determination_extractor_addon.";

    /**
     * Spawns a Chara boss at height 64 to serve as a target whose loss is summed by lost.
     */
    private static CharaBossEntity chara(double x, double z) {
        return Play.spawn(ModEntities.CHARA.get(), x, 64, z);
    }

    /**
     * Looks an item up by id in the Forge item registry under the base mod's namespace, for items
     * such as judgment_eye and artifact that the addon's ModItems does not hold.
     */
    private static Item base(String id) {
        return net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(new ResourceLocation("determination_extractor_mod_1789827457", id));
    }

    /**
     * True when p's inventory holds a stack matching item, which is how the tests tell whether a
     * reward was handed out.
     */
    private static boolean has(ServerPlayer p, Item item) {
        return p.m_150109_().m_36063_(new ItemStack(item));
    }

    /**
     * Adds m_21233_ minus m_21223_ over every given entity, and the assertions read this total as
     * damage taken. One number therefore covers hops that land on different Charas; with no
     * arguments it returns 0.
     */
    private static float lost(LivingEntity... all) {
        float sum = 0;
        for (LivingEntity e : all) sum += e.m_21233_() - e.m_21223_();
        return sum;
    }

    @Test
    void fftboChainsAfterAHitAndAKillAndBlowsUpWithItsWearer() {
        ServerPlayer p = Play.player("fftbo");
        Play.wear(p, ModItems.FFTBO.get());
        CharaBossEntity a = chara(0.5, 3.5), b = chara(3.5, 3.5), c = chara(-3.5, 3.5);
        // A 50-point hit on a starts the chain. After 3 ticks the first hop adds 10% of 50, so the
        // three Charas have lost 55 together. After 19 more ticks, ten hops of 5 give 50 + 50 =
        // 100.
        a.m_6469_(Play.level().m_269111_().m_269075_(p), 50.0F);
        Play.tick(3);
        assertEquals(55.0F, lost(a, b, c), 0.01F, "the first hop: 10% of the hit");
        Play.tick(19);
        assertEquals(100.0F, lost(a, b, c), 0.01F, "ten hops");

        // The zombie is outside the summed set, so only its chain counts: ten hops of 10% of a
        // zombie's 20 max health add 20, moving the total from 100 to 120.
        Zombie zombie = Play.spawn(EntityType.ZOMBIE, 0.5, 64, 6.5);
        CombatHelper.applyTrueDamage(zombie, 100.0F, p);
        Play.tick(22);
        assertEquals(120.0F, lost(a, b, c), 0.01F, "ten hops of 10% of the victim's max health");

        // A hit on the wearer from a sets the item off at once, with no tick in between: 5 × a
        // 20-point max health gives 100 to each of the three Charas, adding 300.
        p.m_6469_(Play.level().m_269111_().m_269333_(a), 100.0F);
        assertEquals(120.0F + 3 * 100.0F, lost(a, b, c), 0.01F, "max health x 5 to all around");
    }

    @Test
    void fftboIsGrantedByLightningOnlyToAJudgmentEyeWearer() {
        ServerPlayer p = Play.player("struck");
        // Lightning at the spawn gives nothing to a bare player, but the same strike after
        // judgment_eye is worn puts FFTBO in the inventory.
        Play.GAME.strikeLightning(0.5, 64, 0.5);
        Play.tick(1);
        assertFalse(has(p, ModItems.FFTBO.get()));
        Play.wear(p, base("judgment_eye"));
        Play.GAME.strikeLightning(0.5, 64, 0.5);
        Play.tick(1);
        assertTrue(has(p, ModItems.FFTBO.get()));
        assertTrue(Play.messageKeys(p).contains(MSG + "fftbo_obtained"));
    }

    @Test
    void hardmodeScalesEyeStrikeKrStaminaRegenHellCrushAndArtifactBlast() {
        ServerPlayer p = Play.player("hard");
        Play.wear(p, base("judgment_eye"));
        Play.wear(p, ModItems.HARDMODE.get());
        // The target stands 2 blocks ahead. The expected loss of 3.0 is 1.0 plus twice 1.0, and
        // the message ties that to 5% of a 20-point max health, doubled.
        ServerPlayer target = Play.another("target");
        target.m_6034_(0.5, 64, 2.5);
        Play.tick(5);   // a fully charged swing
        p.m_5706_(target);
        assertEquals(1.0F + 2 * 1.0F, lost(target), 0.01F, "5% of max health, doubled");
        // The KR effect's m_19557_ value must also be doubled, to 2 × 100.
        assertEquals(2 * 100, target.m_21124_(ModEffects.KR.get()).m_19557_());
        // The target leaves, so from here the Chara 2 blocks ahead is the only mob whose loss is
        // measured.
        Play.GAME.leave(target);
        CharaBossEntity a = chara(0.5, 2.5);

        // From zero stamina, a single tick must regenerate 1.0, which is twice 0.5.
        StaminaManager.setStamina(p, 0.0F);
        Play.tick(1);
        assertEquals(1.0F, StaminaManager.getStamina(p), 0.001F, "regen 0.5 doubled");

        // Stamina starts full so that drains can be counted: after 33 ticks of artifact use it
        // stands at 90.
        StaminaManager.setStamina(p, StaminaManager.getMax(p));
        Play.hold(p, base("artifact"));
        Play.GAME.useItem(p, InteractionHand.MAIN_HAND);
        Play.tick(33);
        assertEquals(90.0F, StaminaManager.getStamina(p), 0.001F, "two drains instead of four");
        float before = lost(a);
        // A second use sets off the blast, which must take 80 from the Chara, twice 40.
        Play.GAME.useItem(p, InteractionHand.MAIN_HAND);
        assertEquals(80.0F, lost(a) - before, 0.01F, "detonation doubled");
    }

    @Test
    void hardmodeIsGrantedForKillingSansWithHisAuraOn() {
        ServerPlayer p = Play.player("murderer");
        // The player is set to LOVE 19, and Sans gets 10 ticks before p's 1000-point killing hit.
        LoveSystem.setLevel(p, 19);
        SansBossEntity sans = Play.spawn(ModEntities.SANS.get(), 3.5, 64, 0.5);
        Play.tick(10);
        sans.m_6469_(Play.level().m_269111_().m_269075_(p), 1000.0F);
        assertTrue(has(p, ModItems.HARDMODE.get()));
        assertTrue(Play.messageKeys(p).contains(MSG + "hardmode_obtained"));
    }

    @Test
    void fatalErrorDeconstructsAMobPerHitUntilItsAiIsBroken() {
        ServerPlayer p = Play.player("error");
        Play.wear(p, ModItems.FATAL_ERROR.get());
        Zombie zombie = Play.spawn(EntityType.ZOMBIE, 0.5, 64, 2.5);
        zombie.m_6710_(p);
        // Before each of the four swings the zombie's m_21525_ is still false. Each swing is
        // followed by one tick, and only after the fourth does the check below pass.
        for (int hit = 1; hit <= 4; hit++) {
            assertFalse(zombie.m_21525_());
            p.m_5706_(zombie);
            Play.tick(1);
        }
        // After the fourth hit the zombie carries the dex_no_ai flag, has no target and p has been
        // sent code_remaining.
        assertTrue(zombie.m_21525_() && zombie.getPersistentData().m_128471_("dex_no_ai"));
        assertEquals(null, zombie.m_5448_());
        assertTrue(Play.messageKeys(p).contains(MSG + "code_remaining"));
    }

    @Test
    void fatalErrorBreaksPlayersAndAsgoreButNotTheSixSoulOne() {
        ServerPlayer god = Play.player("god");
        // The wearer has permanent god on when hitting the other player, and the test expects the
        // forced break message for that.
        PermanentGod.setPermanentGod(god, true);
        Play.wear(god, ModItems.FATAL_ERROR.get());
        ServerPlayer victim = Play.another("victim");
        victim.m_6034_(0.5, 64, 2.5);
        god.m_5706_(victim);
        assertTrue(Play.messageKeys(god).contains(MSG + "code_forced"));
        Zombie zombie = Play.spawn(EntityType.ZOMBIE, 0.5, 64, 4.5);
        // A broken player's hit on a fresh 20-health zombie must leave it at 20.
        victim.m_5706_(zombie);
        assertEquals(20.0F, zombie.m_21223_(), "a broken player cannot attack");

        AsgoreEntity six = Play.spawn(ModEntities.ASGORE.get(), 3.5, 64, 0.5);
        six.setSixSoul(true);
        // The six-soul Asgore is struck with god turned off. It must answer code_immune and get no
        // addon_fatal_error_code tag.
        PermanentGod.setPermanentGod(god, false);
        god.m_5706_(six);
        assertTrue(Play.messageKeys(god).contains(MSG + "code_immune"));
        assertFalse(six.getPersistentData().m_128441_("addon_fatal_error_code"));
        // With god back on, the plain Asgore must get both ASGORE_BROKEN and the dex_asgore_broken
        // flag.
        PermanentGod.setPermanentGod(god, true);
        AsgoreEntity asgore = Play.spawn(ModEntities.ASGORE.get(), -3.5, 64, 0.5);
        god.m_5706_(asgore);
        assertTrue(asgore.m_21023_(ModEffects.ASGORE_BROKEN.get()) && asgore.getPersistentData().m_128471_("dex_asgore_broken"));
    }

    @Test
    void fatalErrorIsGrantedForKillingACreativePlayer() {
        ServerPlayer p = Play.player("pk");
        ServerPlayer builder = Play.another("builder");
        // Killing a player who is in creative mode hands Fatal Error to the killer.
        builder.m_143403_(GameType.CREATIVE);
        CombatHelper.kill(builder, p);
        assertTrue(has(p, ModItems.FATAL_ERROR.get()));
        assertTrue(Play.messageKeys(p).contains(MSG + "fatal_error_obtained"));
    }

    @Test
    void errorTreeFiresABlasterVolleyAtZeroStaminaOncePerEmptying() {
        ServerPlayer p = Play.player("tree");
        Play.wear(p, ModItems.ERROR_TREE.get());
        CharaBossEntity a = chara(0.5, 10.5);
        // The bar is emptied, regains a little over 5 ticks, and is emptied again, which gives two
        // emptyings inside one volley.
        StaminaManager.consume(p, StaminaManager.getMax(p));
        Play.tick(5);
        StaminaManager.consume(p, StaminaManager.getStamina(p));
        Play.tick(36);
        // The check comes 36 ticks after the second emptying, so blasters must already exist by
        // then.
        assertTrue(Play.all(GuardianBlasterEntity.class).size() > 0, "the volley keeps the time of the first emptying");
        Play.tick(30);
        // By 30 ticks later the Chara 10 blocks ahead has been crossed by the whole volley.
        assertEquals(80.0F, lost(a), 0.01F, "four beams cross Chara, 10 x 2 each");
        assertNotNull(p.m_21124_(MobEffects.f_19613_), "Desperate Run weakness");
        assertNull(p.m_21124_(MobEffects.f_19610_), "and no blindness");
        // Emptying the bar after the first volley has finished starts a second one, which doubles
        // the Chara's loss to 160.
        StaminaManager.consume(p, StaminaManager.getStamina(p));
        Play.tick(70);
        assertEquals(160.0F, lost(a), 0.01F);
    }

    @Test
    void whereDidEveryoneGoRaisesStatsInSingleplayerAndItsAdvancementGivesIt() {
        ServerPlayer p = Play.player("lonely");
        Play.wear(p, ModItems.WHERE_DID_EVERYONE_GO.get());
        Play.tick(1);
        // Wearing the item and waiting a tick raises the f_22276_ value from 20 to 30. Unequipping
        // slot 0 and waiting a tick takes it back to 20.
        assertEquals(30.0, p.m_21133_(Attributes.f_22276_), 0.001);
        Curios.unequip(p, Curios.BASE_SLOT, 0);
        Play.tick(1);
        assertEquals(20.0, p.m_21133_(Attributes.f_22276_), 0.001);

        // One minute is 1200 ticks. Play.config returns the earlier value, which the finally block
        // writes back so later tests keep it.
        String minutes = Play.config("lonely_advancement_minutes", "1.0");
        try {
            ServerPlayer q = Play.player("alone");
            // After 1199 ticks nothing has been given; the 1200th tick completes lonely_insanity
            // and hands over the item.
            Play.tick(1199);
            assertFalse(has(q, ModItems.WHERE_DID_EVERYONE_GO.get()));
            Play.tick(1);
            Advancement adv = q.f_8924_.m_129889_().m_136041_(new ResourceLocation(DeterminationExtractorAddon.MODID, "lonely_insanity"));
            assertTrue(q.m_8960_().isDoneForHost(adv));
            assertTrue(has(q, ModItems.WHERE_DID_EVERYONE_GO.get()));

            // After death and respawn, the new player r still has the advancement. A further 1201
            // ticks bring no second copy.
            CombatHelper.kill(q);
            ServerPlayer r = Play.GAME.respawn(q);
            Play.tick(1201);
            assertTrue(r.m_8960_().isDoneForHost(adv));
            assertFalse(has(r, ModItems.WHERE_DID_EVERYONE_GO.get()), "granted once");
        } finally {
            Play.config("lonely_advancement_minutes", minutes);
        }
    }
}
