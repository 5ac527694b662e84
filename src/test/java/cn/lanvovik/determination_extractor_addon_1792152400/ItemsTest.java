/*
 * Uses the addon's items through the normal item-use path and checks how each one spends TP and
 * starts its cooldown. Soul Magic spends 20 TP to grant the soul's passive effect, and gives a
 * soul quality first if the player has none. Susie's Idea is handed to a full trial group of
 * three; it throws the nearest teammate at a monster and hurts no member of the group. Ultimate
 * Heal spends 50 TP and fully heals the user and every group member, however far away. Without
 * enough TP, every use fails with no cooldown.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.util.TpManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQuality;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQualityManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.TrialManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Soul Magic, Susie's Idea, Ultimate Heal. */
class ItemsTest {
    /**
     * This prefix has no numeric suffix, unlike the one used in FlowerTest.
     */
    private static final String MSG = "message.determination_extractor_addon.";

    private static InteractionResult use(ServerPlayer p, Item item) {
        // Puts the item in the main hand first; tests that reuse a held item call useItem
        // directly.
        Play.hold(p, item);
        return Play.GAME.useItem(p, InteractionHand.MAIN_HAND);
    }

    /** A player wearing TP Magic, whose TP starts full. */
    private static ServerPlayer withTp(String name) {
        ServerPlayer p = Play.player(name);
        Play.wear(p, ModItems.TP_MAGIC.get());
        // One tick lets the worn TP Magic fill the player's TP to its maximum of 100.
        Play.tick(1);
        return p;
    }

    /** Two more players join the leader's trial group and stand beside it. */
    private static List<ServerPlayer> team(ServerPlayer leader) {
        ServerPlayer b = Play.another("b"), c = Play.another("c");
        // The leader plus two members makes the group of three that Susie's Idea needs.
        TrialManager.join(leader, b);
        TrialManager.join(leader, c);
        // The two members stand one block to either side in x, close enough to count as in range.
        b.m_6021_(1.5, 64, 0.5);
        c.m_6021_(-1.5, 64, 0.5);
        return List.of(b, c);
    }

    @Test
    void soulMagicSpendsTpOnTheSoulsPassiveEffect() {
        ServerPlayer p = withTp("soul");
        SoulQualityManager.setQuality(p, SoulQuality.COURAGE);
        assertEquals(InteractionResult.SUCCESS, use(p, ModItems.SOUL_MAGIC.get()));
        // A full 100 TP minus the 20 Soul Magic costs gives 80; the effect lasts 30 × 20 = 600
        // ticks at amplifier 1.
        assertEquals(80.0F, TpManager.getTp(p));
        MobEffectInstance effect = p.m_21124_(SoulQuality.COURAGE.passiveEffect());
        assertEquals(30 * 20, effect.m_19557_());
        assertEquals(1, effect.m_19564_());
        assertEquals(List.of(MSG + "soul_magic_used"), Play.messageKeys(p));
        // A second use right away returns PASS because the item is on cooldown.
        assertEquals(InteractionResult.PASS, Play.GAME.useItem(p, InteractionHand.MAIN_HAND), "cooldown");
    }

    @Test
    void shortOfTpNothingHappensAndAFirstSoulMagicAssignsAQuality() {
        ServerPlayer p = Play.player("short");
        ServerPlayer mate = team(p).get(0);
        mate.m_21153_(4.0F);
        for (Item item : List.of(ModItems.SOUL_MAGIC.get(), ModItems.ULTIMATE_HEAL.get())) {
            assertEquals(InteractionResult.FAIL, use(p, item));
            // A failed use must not start a cooldown, so the player can use the item again as soon
            // as TP allows.
            assertFalse(p.m_36335_().m_41519_(item), "no cooldown");
        }
        assertEquals(List.of(MSG + "not_enough_tp", MSG + "not_enough_tp"), Play.messageKeys(p));
        assertTrue(p.m_21220_().isEmpty());
        // The failed Ultimate Heal must not have healed the teammate standing at 4 health.
        assertEquals(4.0F, mate.m_21223_());
        assertNull(SoulQualityManager.getQuality(p));

        // Exactly the 20 Soul Magic costs, so its use succeeds and leaves 0.
        TpManager.setTp(p, 20.0F);
        assertEquals(InteractionResult.SUCCESS, use(p, ModItems.SOUL_MAGIC.get()));
        assertEquals(0.0F, TpManager.getTp(p));
        // The first use gave the player a soul quality, so its passive effect is now present.
        assertNotNull(p.m_21124_(SoulQualityManager.getQuality(p).passiveEffect()));
    }

    @Test
    void susieIdeaIsGrantedToAFullTeamAndThrowsTheNearestTeammateIntoAFoe() {
        ServerPlayer p = Play.player("susie");
        ServerPlayer b = team(p).get(0);
        Zombie zombie = Play.spawn(EntityType.ZOMBIE, 1.5, 64, 5.5);
        // Within 20 ticks the full group gets the item in the leader's main hand, with a message.
        Play.tick(20);
        assertTrue(p.m_21205_().m_150930_(ModItems.SUSIE_IDEA.get()));
        assertTrue(Play.messageKeys(p).contains(MSG + "susie_idea_obtained"));

        assertEquals(InteractionResult.SUCCESS, Play.GAME.useItem(p, InteractionHand.MAIN_HAND));
        // The nearest teammate, b, is thrown with a velocity component of 2.5; the cooldown is 8 ×
        // 20 = 160 ticks.
        assertEquals(2.5, b.m_20184_().f_82481_, 1e-9);
        assertEquals(8 * 20, p.m_36335_().remainingForHost(ModItems.SUSIE_IDEA.get()));
        Play.tick(3);
        // Three ticks are enough for the throw to reach the zombie four blocks away and kill it.
        assertFalse(zombie.m_6084_(), "the thrown player's max health as true damage");
        assertTrue(Play.messageKeys(p).contains(MSG + "susie_idea_hit"));
    }

    @Test
    void susieIdeaSparesTheGroupAndNeedsATeammateInRange() {
        ServerPlayer p = Play.player("spare");
        List<ServerPlayer> mates = team(p);
        // The second member is moved between the thrower and the zombie, so the throw passes
        // through a group member.
        mates.get(1).m_6021_(1.5, 64, 3.5);
        Zombie zombie = Play.spawn(EntityType.ZOMBIE, 1.5, 64, 7.5);
        assertEquals(InteractionResult.SUCCESS, use(p, ModItems.SUSIE_IDEA.get()));
        Play.tick(5);
        assertEquals(20.0F, mates.get(1).m_21223_(), "the teammate in the path");
        assertFalse(zombie.m_6084_());

        // With both members 60 blocks away and the cooldown cleared, the use fails, sends a
        // message and starts no cooldown.
        for (ServerPlayer mate : mates) mate.m_6021_(60.5, 64, 0.5);
        p.m_36335_().m_41527_(ModItems.SUSIE_IDEA.get());
        assertEquals(InteractionResult.FAIL, Play.GAME.useItem(p, InteractionHand.MAIN_HAND));
        assertTrue(Play.messageKeys(p).contains(MSG + "susie_idea_no_teammate"));
        assertFalse(p.m_36335_().m_41519_(ModItems.SUSIE_IDEA.get()));
    }

    @Test
    void ultimateHealSpendsTpAndFullyHealsTheUserAndItsTeammates() {
        ServerPlayer p = withTp("heal");
        List<ServerPlayer> mates = team(p);
        ServerPlayer far = mates.get(1), stranger = Play.another("stranger");
        // This member is 40 blocks away and on fire; the heal still reaches them and puts the fire
        // out.
        far.m_6021_(40.5, 64, 40.5);
        far.m_20254_(5);
        for (ServerPlayer hurt : List.of(p, mates.get(0), far, stranger)) hurt.m_21153_(4.0F);
        assertEquals(InteractionResult.SUCCESS, use(p, ModItems.ULTIMATE_HEAL.get()));
        for (ServerPlayer healed : List.of(p, mates.get(0), far)) assertEquals(20.0F, healed.m_21223_());
        assertFalse(far.m_6060_(), "fire put out");
        assertEquals(4.0F, stranger.m_21223_());
        // 100 − 50 = 50 TP is left, and the cooldown is 40 ticks; the stranger outside the group
        // stays at 4 health.
        assertEquals(50.0F, TpManager.getTp(p));
        assertEquals(40, p.m_36335_().remainingForHost(ModItems.ULTIMATE_HEAL.get()));
        assertTrue(Play.messageKeys(p).contains(MSG + "ultimate_heal_used"));
    }
}
