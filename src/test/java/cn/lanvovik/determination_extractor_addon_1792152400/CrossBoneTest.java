/*
 * Exercises Ketchup Gun and Cross Bone through item use and release, CrossBoneActionPacket
 * actions, hits and grants. Most tests start from wearer, which equips Cross Bone and runs one
 * tick so the gun appears in the main hand. Results are read from ketchup counts, Chara health,
 * effects, flags and message keys. The assertions assume a Chara starts at 400 health. Tick counts
 * between steps decide whether a shot is small or big, and whether cooldowns and refills have run.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.effect.AddonEffects;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.KetchupEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.SignboardEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.item.KetchupGunItem;
import cn.lanvovik.determination_extractor_addon_1792152400.network.CrossBoneActionPacket;
import cn.lanvovik.determination_extractor_addon_1792152400.network.ModNetwork;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.CharaBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.ModEntities;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.SansBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.LoveSystem;
import cn.lanvovik.determination_extractor_mod_1789827457.util.StaminaManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Curios;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Ketchup Gun and Cross Bone, played through use, release, the action packet and hits. */
class CrossBoneTest {
    private static final String MSG = "message.determination_extractor_addon.";

    private static CharaBossEntity chara(double x, double z) {
        return Play.spawn(ModEntities.CHARA.get(), x, 64, z);
    }

    /**
     * Sends the packet through the addon channel as a client would. Here 0 is parry, 1 grapple, 2
     * a ketchup blob and 3 refill.
     */
    private static void action(int id) {
        ModNetwork.CHANNEL.sendToServer(new CrossBoneActionPacket(id));
    }

    /**
     * The single tick after equipping is what gives the wearer a gun.
     */
    private static ServerPlayer wearer(String name) {
        ServerPlayer p = Play.player(name);
        Play.wear(p, ModItems.CROSS_BONE.get());
        Play.tick(1);
        return p;
    }

    @Test
    void gunFiresSmallBigAndSniperShotsFromItsAmmo() {
        ServerPlayer p = wearer("gun");
        ItemStack gun = p.m_21205_();
        assertTrue(gun.m_150930_(ModItems.KETCHUP_GUN.get()), "a wearer is given a gun");
        assertEquals(100, KetchupGunItem.getKetchup(gun));
        CharaBossEntity near = chara(0.5, 4.5), far = chara(0.5, 11.5);

        // A 3-tick use and release fires a small shot. It costs 1 ketchup and takes 1 from the
        // Chara 4 blocks ahead, which also gets STICKY.
        Play.GAME.useItem(p, InteractionHand.MAIN_HAND);
        Play.tick(3);
        Play.GAME.releaseUse(p);
        Play.tick(4);
        assertEquals(99, KetchupGunItem.getKetchup(gun));
        assertEquals(399.0F, near.m_21223_(), 0.01F);
        assertEquals(400.0F, far.m_21223_(), 0.01F, "a small shot stops at the first target");
        assertNotNull(near.m_21124_(AddonEffects.STICKY.get()));

        // A 40-tick hold fires a big shot that costs 40 (99 to 59) and takes 20 from each Chara:
        // near goes from 399 to 379 and far from 400 to 380.
        Play.GAME.useItem(p, InteractionHand.MAIN_HAND);
        Play.tick(40);
        Play.GAME.releaseUse(p);
        Play.tick(6);
        assertEquals(59, KetchupGunItem.getKetchup(gun));
        assertEquals(379.0F, near.m_21223_(), 0.01F);
        assertEquals(380.0F, far.m_21223_(), 0.01F, "a big shot pierces");

        Play.tick(100);
        // A sneaking use fires a sniper shot with no release and costs 10 (59 to 49). The combined
        // 800 − 1 − 40 − 40 = 719 means a single Chara took one 40-point hit.
        p.m_20260_(true);
        Play.GAME.useItem(p, InteractionHand.MAIN_HAND);
        Play.tick(3);
        assertEquals(49, KetchupGunItem.getKetchup(gun));
        assertEquals(800.0F - 1 - 2 * 20 - 40, near.m_21223_() + far.m_21223_(), 0.01F, "one sniper hit, past armour");
        // Four of these shots spend 40 and leave 9. That is below the 10 a shot costs, so the
        // fifth fires nothing and sends ketchup_empty.
        for (int i = 0; i < 5; i++) Play.GAME.useItem(p, InteractionHand.MAIN_HAND);
        assertEquals(9, KetchupGunItem.getKetchup(gun));
        assertTrue(Play.messageKeys(p).contains(MSG + "ketchup_empty"));
    }

    @Test
    void aSniperShotHitsAMobBetweenItsSteps() {
        ServerPlayer p = wearer("line");
        CharaBossEntity mob = chara(0.5, 8.5);
        p.m_20260_(true);
        // The Chara is 8 blocks ahead; the sniper shot still has to reach it within 3 ticks and
        // take 40.
        Play.GAME.useItem(p, InteractionHand.MAIN_HAND);
        Play.tick(3);
        assertEquals(400.0F - 40, mob.m_21223_(), 0.01F);
    }

    @Test
    void refillActionTopsTheGunUpAndTakingTheBoneOffTakesTheGun() {
        ServerPlayer p = wearer("refill");
        ItemStack gun = p.m_21205_();
        KetchupGunItem.setKetchup(gun, 90);
        // Starting from 90, refill sends ketchup_refill_start and adds one per tick, so after 4
        // ticks the count is 94. Twenty more ticks stop at 100 instead of 114.
        action(3);
        Play.tick(4);
        assertTrue(Play.messageKeys(p).contains(MSG + "ketchup_refill_start"));
        assertEquals(94, KetchupGunItem.getKetchup(gun));
        Play.tick(20);
        assertEquals(100, KetchupGunItem.getKetchup(gun));
        // Unequipping the bone removes the gun from the inventory on the next tick.
        Curios.unequip(p, Curios.BASE_SLOT, 0);
        Play.tick(1);
        assertFalse(p.m_150109_().m_36063_(new ItemStack(ModItems.KETCHUP_GUN.get())));

        // With a full inventory no gun is made, and none is dropped tick after tick.
        p.m_150109_().f_35974_.replaceAll(s -> new ItemStack(net.minecraft.world.item.Items.STONE));
        Play.wear(p, ModItems.CROSS_BONE.get());
        Play.tick(20);
        assertTrue(Play.all(net.minecraft.world.entity.item.ItemEntity.class).isEmpty());
        // Emptying slot 5 is enough for the gun to be placed there on the next tick.
        p.m_150109_().f_35974_.set(5, ItemStack.f_41583_);
        Play.tick(1);
        assertTrue(p.m_150109_().f_35974_.get(5).m_150930_(ModItems.KETCHUP_GUN.get()), "a gun once a slot is free");
    }

    @Test
    void parryCancelsTheHitAndCountersWithDecoyTeleportPushAndTrueDamage() {
        ServerPlayer p = wearer("parry");
        CharaBossEntity attacker = chara(0.5, 2.5);
        // Action 0 opens the window. The Chara 2.5 blocks away then strikes: p stays at 20 and the
        // attacker loses 20 (400 to 380). Its target becomes the single signboard decoy, and p
        // ends up at a larger z than the attacker.
        action(0);
        assertTrue(Play.messageKeys(p).contains(MSG + "cross_bone_parry"));
        attacker.m_7327_(p);
        assertEquals(20.0F, p.m_21223_());
        assertEquals(380.0F, attacker.m_21223_(), 0.01F);
        assertTrue(attacker.m_5448_() instanceof SignboardEntity);
        assertEquals(1, Play.all(SignboardEntity.class).size());
        assertTrue(p.m_20189_() > attacker.m_20189_(), "the player lands past the attacker");
        // A dodge is refused straight after the parry and allowed 3 ticks later; by then the
        // window has closed, so the next hit lands.
        assertFalse(StaminaManager.tryDodge(p), "no dodge right after a parry");
        Play.tick(3);
        assertTrue(StaminaManager.tryDodge(p));
        attacker.m_7327_(p);
        assertTrue(p.m_21223_() < 20.0F, "one window answers one hit");
    }

    @Test
    void fatalHitIsSavedOnceThenTheCooldownLetsTheNextKill() {
        ServerPlayer p = wearer("fatal");
        CharaBossEntity chara = chara(0.5, 2.5);
        // With only 5 stamina, a 100-point hit is still survived. Health returns to 20, stamina is
        // refilled to max and the fatal_saved message is sent.
        StaminaManager.setStamina(p, 5.0F);
        p.m_6469_(Play.level().m_269111_().m_269333_(chara), 100.0F);
        assertTrue(p.m_6084_());
        assertEquals(20.0F, p.m_21223_());
        assertEquals(StaminaManager.getMax(p), StaminaManager.getStamina(p));
        assertTrue(Play.messageKeys(p).contains(MSG + "cross_bone_fatal_saved"));
        // Sixty ticks later the save is still cooling down, so 100 true damage kills p.
        Play.tick(60);
        CombatHelper.applyTrueDamage(p, 100.0F, chara);
        assertTrue(p.m_21224_(), "the save is cooling down, on the death path too");
        // q has never been saved, so its applyTrueDamage death is caught too.
        ServerPlayer q = Play.another("fallback");
        Play.wear(q, ModItems.CROSS_BONE.get());
        CombatHelper.applyTrueDamage(q, 100.0F, chara);
        assertTrue(q.m_6084_() && q.m_21223_() == 20.0F, "a death that skipped the hurt event is saved too");
    }

    @Test
    void grappleClimbsThenPlungesOntoTheCrosshair() {
        ServerPlayer p = wearer("grapple");
        // Action 1 sets both m_20068_ and m_20147_. Ten ticks later p is above 67, more than 3
        // blocks over its start at 64, and a 5-point hit does nothing.
        action(1);
        assertTrue(p.m_20068_() && p.m_20147_());
        Play.tick(10);
        assertTrue(p.m_20186_() > 67.0);
        p.m_6469_(Play.level().m_269111_().m_269333_(chara(3.5, 3.5)), 5.0F);
        assertEquals(20.0F, p.m_21223_(), "hits are cancelled while grappling");
        // After m_146926_(90.0F), a second action 1 plunges p back to 64 within 20 ticks and
        // clears both flags.
        p.m_146926_(90.0F);
        action(1);
        Play.tick(20);
        assertEquals(64.0, p.m_20186_(), 0.01);
        assertFalse(p.m_20068_() || p.m_20147_());

        // Once the configured cooldown has passed, action 1 works again; leaving mid-grapple
        // clears both flags.
        Play.tick(Config.crossBoneGrappleCooldownTicks());
        action(1);
        assertTrue(p.m_20068_());
        Play.GAME.leave(p);
        assertFalse(p.m_20068_() || p.m_20147_(), "a grapple cut short by logging out is not saved");
    }

    @Test
    void ketchupBlobExplodesOnAnEnemyOrIsDrunkByItsOwnerForASmokeCloud() {
        ServerPlayer p = wearer("ketchup");
        // Two back-to-back action 2 calls make only one blob, which lies at z 2.0.
        action(2);
        action(2);
        List<KetchupEntity> blobs = Play.all(KetchupEntity.class);
        assertEquals(1, blobs.size(), "one blob per cooldown");
        KetchupEntity blob = blobs.get(0);
        assertEquals(2.0, blob.m_20189_(), 0.01);
        // Interacting drinks the blob: it is removed and stamina rises from 50 to 60. A zombie
        // told to target p then has no target.
        StaminaManager.setStamina(p, 50.0F);
        Play.GAME.interact(p, InteractionHand.MAIN_HAND, blob);
        assertTrue(blob.m_213877_());
        assertEquals(60.0F, StaminaManager.getStamina(p), 0.01F);
        Zombie zombie = Play.spawn(EntityType.ZOMBIE, 3.5, 64, 0.5);
        zombie.m_6710_(p);
        assertNull(zombie.m_5448_(), "the smoke hides the owner");

        // After 100 ticks a new blob appears, and a Chara is spawned at the blob's z of 2.0.
        // Within a tick the blob bursts: it is gone, the Chara drops from 400 to 380, and its
        // STICKY has an m_19564_ of 8.
        Play.tick(100);
        action(2);
        CharaBossEntity victim = chara(0.5, 2.0);
        Play.tick(1);
        assertTrue(Play.all(KetchupEntity.class).isEmpty());
        assertEquals(380.0F, victim.m_21223_(), 0.01F);
        assertEquals(8, victim.m_21124_(AddonEffects.STICKY.get()).m_19564_());
        assertNull(p.m_21124_(AddonEffects.STICKY.get()), "the owner is spared");
    }

    @Test
    void crossBoneIsGrantedOnceForASansKillOrSpareAtLoveOne() {
        ServerPlayer p = Play.player("pacifist");
        SansBossEntity sans = Play.spawn(ModEntities.SANS.get(), 3.5, 64, 0.5);
        // p's LOVE level is left unchanged, and a 1000-point hit kills Sans and grants the bone.
        sans.m_6469_(Play.level().m_269111_().m_269075_(p), 1000.0F);
        assertTrue(p.m_150109_().m_36063_(new ItemStack(ModItems.CROSS_BONE.get())));
        assertTrue(Play.messageKeys(p).contains(MSG + "cross_bone_obtained"));
        // The spared Sans has the dex_sparing flag and stands 1 block from friend; 20 ticks later
        // friend holds a bone.
        ServerPlayer friend = Play.another("friend");
        friend.m_6034_(3.5, 64, 6.5);
        SansBossEntity spared = Play.spawn(ModEntities.SANS.get(), 3.5, 64, 5.5);
        spared.getPersistentData().m_128379_("dex_sparing", true);
        Play.tick(20);
        assertTrue(friend.m_150109_().m_36063_(new ItemStack(ModItems.CROSS_BONE.get())), "the nearest LOVE 1 player of a spared Sans");
        // After p's inventory is emptied, a second Sans kill gives nothing.
        p.m_150109_().f_35974_.replaceAll(s -> ItemStack.f_41583_);
        sans = Play.spawn(ModEntities.SANS.get(), 3.5, 64, 0.5);
        sans.m_6469_(Play.level().m_269111_().m_269075_(p), 1000.0F);
        assertFalse(p.m_150109_().m_36063_(new ItemStack(ModItems.CROSS_BONE.get())), "once per player");

        ServerPlayer killer = Play.another("killer");
        // At LOVE 5 the kill brings no bone.
        LoveSystem.setLevel(killer, 5);
        SansBossEntity other = Play.spawn(ModEntities.SANS.get(), -3.5, 64, 0.5);
        other.m_6469_(Play.level().m_269111_().m_269075_(killer), 1000.0F);
        assertFalse(killer.m_150109_().m_36063_(new ItemStack(ModItems.CROSS_BONE.get())), "not at LOVE 5");
    }
}
