/*
 * Tests the Custard Tart, a held item whose use dashes at an enemy ahead, holds it pinned, deals
 * true damage and then lets go, and tests how the tart is earned. Each use is followed by fixed
 * tick counts that mark the grab, the hit and the release. State is read from the target's flags,
 * the presence of a live GiantBoneEntity, health and the item cooldown. The last test counts
 * deaths to Chara while Stomach Ache is worn, with a respawn between each.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.GiantBoneEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.CharaBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.ModEntities;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The Custard Tart's dash, grab and impale; the tart earned by dying to Chara in Stomach Ache. */
class CustardTartTest {
    private static final String MSG = "message.determination_extractor_addon.";

    /**
     * Stomach Ache belongs to the base mod's item list, not the addon's.
     */
    private static net.minecraft.world.item.Item ache() {
        return cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems.STOMACH_ACHE.get();
    }

    private static boolean hasTart(ServerPlayer p) {
        return p.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.CUSTARD_TART.get()));
    }

    /**
     * True while any live GiantBoneEntity is in the level.
     */
    private static boolean bonePresent() {
        return Play.level().entitiesForHost().stream().anyMatch(e -> e instanceof GiantBoneEntity && e.m_6084_());
    }

    @Test
    void dashGrabsTheEnemyAheadImpalesItWithTrueDamageThenLetsGo() {
        ServerPlayer p = Play.player("tart");
        CharaBossEntity chara = Play.spawn(ModEntities.CHARA.get(), 0.5, 64, 7.5);
        Play.hold(p, ModItems.CUSTARD_TART.get());
        // Six ticks after use, the Chara 7 blocks ahead has m_21525_ and m_20068_ set and a bone
        // pinning it. p's z lies 1.2 short of the Chara's, within 0.2, and no damage has been done
        // yet.
        Play.GAME.useItem(p, InteractionHand.MAIN_HAND);
        Play.tick(6);
        assertTrue(chara.m_21525_() && chara.m_20068_() && bonePresent(), "grabbed and pinned by a giant bone");
        assertEquals(chara.m_20189_() - 1.2, p.m_20189_(), 0.2, "held 1.2 behind");
        assertEquals(400.0F, chara.m_21223_());
        // Twenty ticks later the Chara has lost 2 × p's m_21233_, which is 40 for a 20-point bar.
        Play.tick(20);
        assertEquals(400.0F - 2 * p.m_21233_(), chara.m_21223_(), 0.01F, "max HP x multiplier as true damage");
        // Twenty-five more ticks free the Chara and remove the bone. The tart's cooldown is then
        // running, so another use returns PASS.
        Play.tick(25);
        assertFalse(chara.m_21525_() || chara.m_20068_() || bonePresent(), "flags restored, bone gone");
        assertTrue(Play.messageKeys(p).contains(MSG + "custard_tart_hit"));
        assertTrue(p.m_36335_().m_41519_(p.m_21205_().m_41720_()));
        assertEquals(InteractionResult.PASS, Play.GAME.useItem(p, InteractionHand.MAIN_HAND), "cooling down");
    }

    @Test
    void aHeldTargetIsNotGrabbedAgainAndAHeldPlayerWhoLogsOutIsLetGo() {
        ServerPlayer a = Play.player("tart_a");
        a.m_143403_(net.minecraft.world.level.GameType.CREATIVE);
        ServerPlayer b = Play.another("tart_b");
        // b stands on the Chara's row, 7 blocks to one side, so both players dash at the same
        // Chara.
        b.m_7678_(-6.5, 64, 7.5, -90.0F, 0.0F);
        CharaBossEntity chara = Play.spawn(ModEntities.CHARA.get(), 0.5, 64, 7.5);
        for (ServerPlayer p : List.of(a, b)) {
            Play.hold(p, ModItems.CUSTARD_TART.get());
            Play.GAME.useItem(p, InteractionHand.MAIN_HAND);
            Play.tick(6);
        }
        // Eighty ticks after both dashes, the Chara must have neither flag set.
        Play.tick(80);
        assertFalse(chara.m_20068_() || chara.m_21525_(), "both dashes over, the target is free");

        ServerPlayer victim = Play.another("tart_victim");
        victim.m_6034_(10.5, 64, 7.5);
        // a is moved 7 blocks from the victim along z, and a's tart cooldown is set back to 0
        // before it dashes again.
        a.m_7678_(10.5, 64, 0.5, 0.0F, 0.0F);
        a.m_36335_().m_41524_(ModItems.CUSTARD_TART.get(), 0);
        Play.GAME.useItem(a, InteractionHand.MAIN_HAND);
        Play.tick(6);
        assertTrue(victim.m_20068_(), "held");
        // A held player who leaves must lose both m_20068_ and the f_19597_ effect.
        Play.GAME.leave(victim);
        assertFalse(victim.m_20068_() || victim.m_21023_(net.minecraft.world.effect.MobEffects.f_19597_));
    }

    @Test
    void dyingToCharaInStomachAcheCountsUpToTheTart() {
        ServerPlayer p = Play.player("ache");
        CharaBossEntity chara = Play.spawn(ModEntities.CHARA.get(), 3.5, 64, 0.5);
        Zombie zombie = Play.spawn(EntityType.ZOMBIE, -3.5, 64, 0.5);
        // Not counted: Chara's kill without Stomach Ache, and a zombie's kill with it.
        p.m_6469_(Play.level().m_269111_().m_269333_(chara), 100.0F);
        assertTrue(p.m_21224_());
        p = Play.GAME.respawn(p);
        Play.wear(p, ache());
        p.m_6469_(Play.level().m_269111_().m_269333_(zombie), 100.0F);
        assertTrue(p.m_21224_());
        // Deaths 1 to 4 send custard_tart_progress and the fifth sends custard_tart_obtained. The
        // tart is absent before each of these deaths and appears after the respawn that follows
        // the fifth.
        for (int death = 1; death <= 5; death++) {
            p = Play.GAME.respawn(p);
            Play.wear(p, ache());
            assertFalse(hasTart(p));
            p.m_6469_(Play.level().m_269111_().m_269333_(chara), 100.0F);
            assertTrue(Play.messageKeys(p).contains(MSG + (death < 5 ? "custard_tart_progress" : "custard_tart_obtained")));
        }
        p = Play.GAME.respawn(p);
        assertTrue(hasTart(p));
    }
}
