/*
 * Checks two addon mobs in the running world. A Drowned added to the level becomes a Kris Drowned
 * when the spawn chance is 100%. Starting a Dark World gives each nearby member of the owner's
 * group two magic items, once ever, and summons Lelials. Lelials follows the owner, heals the
 * group, teleports, shrugs off the group's hits, teaches Ultimate Heal and leaves with the Dark
 * World or its owner. Each test builds its players with Play and reads results from inventories
 * and Play.messageKeys.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.KrisDrownedEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.LelialsEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.DarkWorldManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQualityManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.TrialManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Kris Drowned; Dark World start and Lelials. */
class WorldMobsTest {
    /**
     * Sums stack counts of the item across the player's main inventory list.
     */
    private static int count(ServerPlayer p, Item item) {
        return p.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    private static final String MSG = "message.determination_extractor_addon.";

    @Test
    void aFreshDrownedBecomesKrisDrownedHoldingTheKnife() {
        Play.player("diver");
        // The chance is forced to 100 only around the add. finally restores it even if spawning
        // throws.
        double chance = Config.KRIS_DROWNED_SPAWN_CHANCE_PERCENT.get();
        Config.KRIS_DROWNED_SPAWN_CHANCE_PERCENT.set(100.0);
        Drowned drowned;
        try {
            drowned = EntityType.DROWNED.m_20615_(Play.level());
            drowned.m_7678_(5.5, 64, 5.5, 90.0F, 0.0F);
            Play.level().m_7967_(drowned);
        } finally {
            Config.KRIS_DROWNED_SPAWN_CHANCE_PERCENT.set(chance);
        }
        // The Drowned itself must never join the level; only its replacement does.
        assertFalse(Play.level().entitiesForHost().contains(drowned));
        assertEquals(1, Play.all(KrisDrownedEntity.class).size());
        Item knife = cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems.KIRISAKI_KNIFE.get();
        KrisDrownedEntity kris = Play.all(KrisDrownedEntity.class).get(0);
        assertEquals(new Vec3(5.5, 64, 5.5), kris.m_20182_());
        // The replacement keeps the Drowned's position and its 90-degree yaw.
        assertEquals(90.0F, kris.m_146908_());
        assertTrue(kris.m_21205_().m_150930_(knife));
        assertEquals(Config.krisDrownedHealth(), kris.m_21223_(), 1.0E-4);
        assertEquals(Config.krisDrownedArmor(), kris.m_21133_(Attributes.f_22284_), 1.0E-4);

        Play.tick(1);
        // After one tick, attack must equal the config value, which the message says includes the
        // knife's 5.
        assertEquals(Config.krisDrownedAttack(), kris.m_21133_(Attributes.f_22281_), 1.0E-4, "base attack + the knife's 5");
        // Emptying the main hand checks that the next tick hands out a new knife.
        kris.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        Play.tick(1);
        assertTrue(kris.m_21205_().m_150930_(knife), "an empty hand takes a new knife");
    }

    @Test
    void startingADarkWorldGiftsTheOwnersGroupOnceAndSummonsLelials() {
        ServerPlayer owner = Play.player("owner");
        ServerPlayer friend = Play.another("friend");
        ServerPlayer far = Play.another("far");
        ServerPlayer stranger = Play.another("stranger");
        // friend and far join the owner's group; stranger joins none.
        TrialManager.join(owner, friend);
        TrialManager.join(owner, far);
        // friend is 10 blocks away, far 45 and stranger 6. far gets nothing though grouped, and
        // stranger gets nothing though close.
        friend.m_7678_(10.5, 64, 0.5, 0.0F, 0.0F);
        far.m_7678_(45.5, 64, 0.5, 0.0F, 0.0F);
        stranger.m_7678_(-5.5, 64, 0.5, 0.0F, 0.0F);

        DarkWorldManager.start(Play.level(), owner.m_20182_(), owner);
        for (ServerPlayer p : List.of(owner, friend)) {
            assertEquals(1, count(p, ModItems.TP_MAGIC.get()));
            assertEquals(1, count(p, ModItems.SOUL_MAGIC.get()));
            // Each gets both messages, in this order.
            assertEquals(List.of(MSG + "tp_magic_obtained", MSG + "soul_magic_obtained"), Play.messageKeys(p));
        }
        for (ServerPlayer p : List.of(far, stranger)) {
            assertTrue(p.m_150109_().f_35974_.stream().allMatch(ItemStack::m_41619_), p.nameForHost() + " gets nothing");
        }
        LelialsEntity lelials = Play.all(LelialsEntity.class).get(0);
        assertEquals(owner.m_20148_(), lelials.getOwnerUUID());
        // 0.5 - 1.6 gives the x of -1.1.
        assertEquals(new Vec3(-1.1, 64, 0.5), lelials.m_20182_(), "1.6 to the owner's side");

        DarkWorldManager.end(owner);
        Play.tick(1);
        assertTrue(lelials.m_213877_(), "Lelials leaves with the Dark World");
        // A second start must give no more items or messages. It still summons a new Lelials,
        // exactly one, since the old one was removed.
        DarkWorldManager.start(Play.level(), owner.m_20182_(), owner);
        assertEquals(1, count(owner, ModItems.TP_MAGIC.get()), "gifts come once ever");
        assertEquals(2, Play.messageKeys(owner).size());
        assertEquals(1, Play.all(LelialsEntity.class).size());
    }

    @Test
    void lelialsFollowsHealsTheGroupAndShrugsOffItsHits() {
        ServerPlayer owner = Play.player("leader");
        ServerPlayer friend = Play.another("mate");
        ServerPlayer stranger = Play.another("other");
        TrialManager.join(owner, friend);
        DarkWorldManager.start(Play.level(), owner.m_20182_(), owner);
        LelialsEntity lelials = Play.all(LelialsEntity.class).get(0);

        owner.m_7678_(12.5, 64, 0.5, 0.0F, 0.0F);
        friend.m_7678_(14.5, 64, 0.5, 0.0F, 0.0F);
        stranger.m_7678_(10.5, 64, 2.5, 0.0F, 0.0F);
        // All three start at 5 so the heal shows up as a return to 20.
        for (ServerPlayer p : List.of(owner, friend, stranger)) p.m_21153_(5.0F);
        Play.tick(Config.lelialsHealIntervalTicks());
        assertTrue(lelials.m_20270_(owner) <= 4.5F, "walked up to the owner");
        assertEquals(20.0F, owner.m_21223_());
        assertEquals(20.0F, friend.m_21223_());
        assertEquals(5.0F, stranger.m_21223_(), "only the owner's group is healed");
        assertTrue(stranger.m_21023_(MobEffects.f_19613_), "the Dark World weakens outsiders");
        assertFalse(lelials.m_21023_(MobEffects.f_19613_), "but not Lelials");

        // The owner moves to 40 blocks along z, which is past the 30-block limit the message
        // names.
        owner.m_7678_(0.5, 64, 40.5, 0.0F, 0.0F);
        Play.tick(1);
        assertTrue(lelials.m_20270_(owner) < 1.0F, "teleports past 30 blocks");

        float hp = lelials.m_21223_();
        // Hits from the owner and from friend are refused and cost no health. A stranger's hit is
        // accepted and lowers it.
        assertFalse(lelials.m_6469_(Play.level().m_269111_().m_269075_(owner), 5.0F));
        assertFalse(lelials.m_6469_(Play.level().m_269111_().m_269075_(friend), 5.0F));
        assertEquals(hp, lelials.m_21223_());
        assertTrue(lelials.m_6469_(Play.level().m_269111_().m_269075_(stranger), 5.0F));
        assertTrue(lelials.m_21223_() < hp);
    }

    @Test
    void anyPlayerRightClickingLelialsLearnsUltimateHealAndItLeavesWithItsOwner() {
        ServerPlayer owner = Play.player("host");
        ServerPlayer visitor = Play.another("visitor");
        DarkWorldManager.start(Play.level(), owner.m_20182_(), owner);
        LelialsEntity lelials = Play.all(LelialsEntity.class).get(0);
        Item heal = ModItems.ULTIMATE_HEAL.get();

        Play.GAME.interact(visitor, InteractionHand.MAIN_HAND, lelials);
        // A second right-click must not give a second item.
        Play.GAME.interact(visitor, InteractionHand.MAIN_HAND, lelials);
        assertEquals(1, count(visitor, heal), "taught once, not handed out twice");
        // Learning is recorded under addon_learned_ultimate_heal in the visitor's persisted data.
        assertTrue(SoulQualityManager.persisted(visitor).m_128471_("addon_learned_ultimate_heal"));
        assertEquals(MSG + "ultimate_heal_learned", Play.messageKeys(visitor).get(0));

        // When the owner leaves, Lelials must be removed on the next tick.
        Play.GAME.leave(owner);
        Play.tick(1);
        assertTrue(lelials.m_213877_());
    }
}
