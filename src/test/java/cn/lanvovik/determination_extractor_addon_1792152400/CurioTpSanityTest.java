/*
 * Tests two wearable items: I Have Mental Illness, which drains sanity during combat into a spell
 * of madness, and TP Magic, which keeps a TP pool that can pay stamina costs. Client-side state is
 * read from fields on SanitySyncPacket and TpSyncPacket. madSoon raises a config value and places
 * a stone block ahead so madness arrives within a few ticks. restore clears that block and resets
 * every value in CHANGED after each test.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.network.SanitySyncPacket;
import cn.lanvovik.determination_extractor_addon_1792152400.network.TpSyncPacket;
import cn.lanvovik.determination_extractor_addon_1792152400.util.TpManager;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.ModEntities;
import cn.lanvovik.determination_extractor_mod_1789827457.item.ArtifactItem;
import cn.lanvovik.determination_extractor_mod_1789827457.config.ModConfig;
import cn.lanvovik.determination_extractor_mod_1789827457.util.DirtyBloodManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.StaminaManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Curios;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** I Have Mental Illness, TP Magic. */
class CurioTpSanityTest {
    /**
     * These config values are changed by the tests, and each one is set back to its default after
     * every test.
     */
    private static final List<ForgeConfigSpec.DoubleValue> CHANGED = List.of(Config.SANITY_DRAIN_PER_SECOND_IN_COMBAT,
            Config.MADNESS_DURATION_SECONDS, Config.MADNESS_BREAK_BLOCKS);
    /** The block in front of a player at the spawn. */
    private static final BlockPos AHEAD = new BlockPos(0, 64, 1);

    @AfterEach
    void restore() {
        Play.level().m_7731_(AHEAD, Blocks.AIR.m_49966_(), 3);
        for (ForgeConfigSpec.DoubleValue v : CHANGED) v.set(v.getDefault());
    }

    /** A wearer facing a stone block, who drains 10 sanity a tick in combat; madness lasts one second. */
    private static ServerPlayer madSoon(String name) {
        Play.level().m_7731_(AHEAD, Blocks.STONE.m_49966_(), 3);
        Config.SANITY_DRAIN_PER_SECOND_IN_COMBAT.set(200.0);
        Config.MADNESS_DURATION_SECONDS.set(1.0);
        ServerPlayer p = Play.player(name);
        Play.wear(p, ModItems.I_HAVE_MENTAL_ILLNESS.get());
        Play.tick(1);
        return p;
    }

    /**
     * Ticks at most 25 times while the synced madness flag equals mad, then asserts that it has
     * flipped. The cap makes a stuck state fail instead of looping.
     */
    private static void tickWhileMad(boolean mad) {
        for (int i = 0; i < 25 && SanitySyncPacket.madness == mad; i++) Play.tick(1);
        assertNotEquals(mad, SanitySyncPacket.madness);
    }

    @Test
    void mentalIllnessDrainsSanityInCombatIntoMadnessThenRecovers() {
        ServerPlayer p = madSoon("mad");
        Warden warden = Play.spawn(EntityType.WARDEN, 0.5, 64, 2.5);
        // While the item is worn f_22279_ reads 0.15; it goes back to 0.1 once the item is
        // removed.
        assertEquals(0.15, p.m_21133_(Attributes.f_22279_), 1e-9);
        assertTrue(SanitySyncPacket.active);
        assertEquals(100, SanitySyncPacket.max);

        Play.tick(5);   // a fully charged swing
        p.m_5706_(warden);
        // Half again on top of the 1.0 swing gives 1.5 off the Warden's 500.
        assertEquals(500.0F - 1.5F, warden.m_21223_(), "melee +50%");
        // At 10 sanity a tick, a bar of 100 empties well inside the 25-tick cap. Madness then
        // sends its message and plays INS3.
        tickWhileMad(false);
        assertEquals(0, SanitySyncPacket.sanity);
        assertTrue(Play.messageKeys(p).contains("message.determination_extractor_addon.madness"));
        assertTrue(Play.level().soundsForHost().stream().anyMatch(s -> s.sound() == ModSounds.INS3.get()));
        // Eleven ticks into madness the block ahead is gone. The Warden's loss beyond 498.5 must
        // be a positive whole multiple of 1.5.
        Play.tick(11);
        assertTrue(Play.level().m_8055_(AHEAD).m_60795_(), "the block ahead is broken");
        float lost = 498.5F - warden.m_21223_();
        assertTrue(lost > 0 && Math.abs(lost - 1.5F * Math.round(lost / 1.5F)) < 0.01F, "the mad player hits the nearest foe with full swings: " + lost);

        // When madness ends, sanity is set to 50 and a packet naming ins3 has been sent.
        tickWhileMad(true);
        assertEquals(50, SanitySyncPacket.sanity);
        assertTrue(p.connection.sentForHost().stream().anyMatch(pkt -> pkt.toString().contains("ins3")), "ins3 stopped");

        Curios.unequip(p, Curios.BASE_SLOT, 0);
        Play.tick(1);
        assertEquals(0.1, p.m_21133_(Attributes.f_22279_), 1e-9);
        assertFalse(SanitySyncPacket.active);
    }

    @Test
    void eachWearerTakesOffOnlyTheirOwnDirtyBloodPunchBonus() {
        double base = ModConfig.dirtyBloodTotalPunches();
        ServerPlayer a = Play.player("blood_a");
        ServerPlayer b = Play.another("blood_b");
        for (ServerPlayer p : List.of(a, b)) {
            Play.wear(p, ModItems.I_HAVE_MENTAL_ILLNESS.get());
            DirtyBloodManager.activate(p);
            Play.tick(1);
        }
        // Two active wearers add the bonus twice. Removing both must bring the total back to
        // exactly base.
        assertEquals(base + 2 * Config.dirtyBloodMadnessPunchBonus(), ModConfig.dirtyBloodTotalPunches(), 1e-9);
        for (ServerPlayer p : List.of(a, b)) {
            Curios.unequip(p, Curios.BASE_SLOT, 0);
            Play.tick(1);
        }
        assertEquals(base, ModConfig.dirtyBloodTotalPunches(), 1e-9);
    }

    @Test
    void madnessSparesCreativePlayersAndKeepsBlocksWhenBreakingIsOff() {
        Play.level();
        // Block breaking is set to 0 before madSoon. The creative player stands beside p, and p
        // hits a zombie 9 blocks ahead to start combat.
        Config.MADNESS_BREAK_BLOCKS.set(0.0);
        ServerPlayer p = madSoon("careful");
        ServerPlayer creative = Play.another("creative");
        creative.m_143403_(GameType.CREATIVE);
        creative.m_6021_(2.5, 64, 0.5);
        p.m_5706_(Play.spawn(EntityType.ZOMBIE, 0.5, 64, 9.5));
        tickWhileMad(false);
        Play.tick(5);
        // After madness and 5 more ticks, the creative player still has 20 health. p is moving
        // along z toward the zombie with almost no x motion, and the block ahead is still there.
        assertEquals(20.0F, creative.m_21223_());
        assertTrue(p.m_20184_().f_82481_ > 0.1 && Math.abs(p.m_20184_().f_82479_) < 1e-6, "steered to the zombie");
        assertFalse(Play.level().m_8055_(AHEAD).m_60795_());
    }

    @Test
    void tpMagicStartsFullGainsFromHitsAndProjectilesAndPaysAStaminaShortfall() {
        ServerPlayer p = Play.player("tp");
        Zombie zombie = Play.spawn(EntityType.ZOMBIE, 0.5, 64, 2.5);
        // A hit before the item is worn gives no TP. Ten ticks after wearing it, TP is full at 100
        // and synced.
        p.m_5706_(zombie);
        assertEquals(0.0F, TpManager.getTp(p), "not worn");
        Play.wear(p, ModItems.TP_MAGIC.get());
        Play.tick(10);
        assertEquals(100.0F, TpManager.getTp(p));
        assertTrue(TpSyncPacket.active);
        assertEquals(100.0F, TpSyncPacket.tp);

        // From 10, one hit given and one hit taken make 12.
        TpManager.setTp(p, 10.0F);
        p.m_5706_(zombie);
        zombie.m_7327_(p);
        assertEquals(12.0F, TpManager.getTp(p), "one for the hit given, one for the hit taken");
        // A bone spawned about a block away adds 1 within a tick, giving 13 in the sync packet;
        // the bone is then removed.
        var bone = Play.spawn(ModEntities.BONE.get(), 1.5, 64.5, 0.5);
        Play.tick(1);
        bone.m_146870_();
        assertEquals(13.0F, TpSyncPacket.tp, "a projectile close by");

        // Starting from 5 stamina, Hell Crush is still running after 10 ticks. TP drops from 13 to
        // 12.5, covering the 0.5 stamina the drain lacked point for point.
        StaminaManager.setStamina(p, 5.0F);
        Play.hold(p, cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems.ARTIFACT.get());
        Play.GAME.useItem(p, InteractionHand.MAIN_HAND);
        Play.tick(10);
        assertTrue(ArtifactItem.isCrushing(p), "the Hell Crush drain of 10 was paid");
        assertEquals(12.5F, TpManager.getTp(p), "TP paid the 0.5 stamina missing");
        // With TP at zero, the next drain within 8 ticks cannot be paid and crushing stops.
        TpManager.setTp(p, 0.0F);
        Play.tick(8);
        assertFalse(ArtifactItem.isCrushing(p), "without TP the next drain is short: the artifact self-destructed");
    }
}
