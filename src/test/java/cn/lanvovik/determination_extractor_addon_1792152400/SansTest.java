/*
 * Tests the addon's changes to the Sans boss: an aura that turns on near a strong foe, stamina
 * above the base cap, scaled damage and KR, and a bone wall that pins his target. Stamina is read
 * back from the tag the entity saves, and the aura state comes from the accessor interface the
 * boss is cast to. Config values are changed through `Play.config`, which edits the addon's config
 * file and reloads it, and each change is undone in `finally`. Expected numbers come from the base
 * mod's and the addon's config getters, so they follow the current defaults.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.sans.SansAuraAccess;
import cn.lanvovik.determination_extractor_mod_1789827457.config.ModConfig;
import cn.lanvovik.determination_extractor_mod_1789827457.effect.ModEffects;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.ModEntities;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.SansBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.LoveSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Sans. */
class SansTest {
    static SansBossEntity sans(double x, double z) {
        return Play.spawn(ModEntities.SANS.get(), x, 64, z);
    }

    /** As saved with him. */
    static float stamina(SansBossEntity s) {
        CompoundTag tag = new CompoundTag();
        s.m_7380_(tag);
        return tag.m_128457_("Stamina");
    }

    static boolean aura(SansBossEntity s) {
        return ((SansAuraAccess) s).addon$isAuraActive();
    }

    @Test
    void aHighLevelFoeNearSansGivesHimAuraStaminaAndHarderHits() {
        ServerPlayer p = Play.player("aura");
        SansBossEntity s = sans(20.5, 0.5);
        // Twenty ticks with only a low-level player nearby must not turn the aura on.
        Play.tick(20);
        assertFalse(aura(s));
        // Raising the player to exactly the threshold level counts as a high-level foe.
        LoveSystem.setLevel(p, Config.sansAuraLevelThreshold());
        Play.tick(200);
        assertTrue(aura(s));
        // Over 200 ticks (10 seconds), stamina goes past the base maximum by ten seconds of the
        // addon's regen.
        assertEquals(ModConfig.sansStaminaMax() + 10 * Config.sansStaminaRegenPerSecond(), stamina(s), 1e-3);

        // Moving him closer and setting his target triggers the eye attack on the next tick.
        s.m_6034_(8.5, 64, 0.5);
        s.m_6710_(p);
        Play.tick(1);
        // The eye deals its 2 plus 5% of 20, which is 1, with that part multiplied; at a
        // multiplier of 2 the player ends at 16.
        assertEquals(20 - (2 + 1 * Config.sansPercentDamageMultiplier()), p.m_21223_(), 1e-4, "eye: 2, and 5% of 20 doubled");
        assertEquals(ModConfig.judgmentEyeKrDurationTicks() * Config.sansKrDurationMultiplier(), p.m_21124_(ModEffects.KR.get()).m_19557_(), 1e-4);
        // Health and KR are reset so the melee hit below is measured on its own.
        p.m_21153_(20);
        p.m_21195_(ModEffects.KR.get());
        s.m_6034_(2.5, 64, 0.5);
        Play.tick(1);
        assertEquals(20 - (6 + 1 + 1 * Config.sansPercentDamageMultiplier()), p.m_21223_(), 1e-4, "melee: 6, 1, and 5% of 20 doubled");
    }

    @Test
    void onlyOtherFoesInRangeCountAndWithoutAuraNothingIsScaled() {
        ServerPlayer p = Play.player("rules");
        // The player is level 20 but 40 blocks away, and the second Sans is near and also level
        // 20; neither may switch the aura on.
        LoveSystem.setLevel(p, 20);
        p.m_7678_(0.5, 64, 40.5, 0, 0);
        SansBossEntity s = sans(0.5, 0.5);
        SansBossEntity other = sans(3.5, 0.5);
        LoveSystem.setLevel(other, 20);
        Play.tick(20);
        assertFalse(aura(s), "another Sans and a player 40 blocks off do not count");
        Zombie strong = Play.spawn(EntityType.ZOMBIE, 6.5, 64, 0.5);
        LoveSystem.setLevel(strong, 20);
        // A very high regen fills stamina within 20 ticks, so the check below hits the cap rather
        // than a value still climbing.
        String regen = Play.config("sans_stamina_regen_per_second", "1000.0");
        try {
            Play.tick(20);
            assertTrue(aura(s));
            // While the aura is on, the cap is the base maximum times the stamina multiplier.
            assertEquals(ModConfig.sansStaminaMax() * Config.sansStaminaMultiplier(), stamina(s), 1e-3, "capped");
        } finally {
            Play.config("sans_stamina_regen_per_second", regen);
        }
        strong.m_146870_();
        other.m_146870_();
        LoveSystem.setLevel(p, 1);
        // A level-1 player standing nearby keeps the aura off.
        p.m_6034_(0.5, 64, 8.5);
        Play.tick(20);
        assertFalse(aura(s));
        // Stamina above the base maximum is cut back to it once the aura is off.
        assertEquals(ModConfig.sansStaminaMax(), stamina(s), 1e-3, "clamped back once the aura is gone");
        s.m_6710_(p);
        Play.tick(1);
        // Without the aura, the eye hit costs exactly 3 and the KR keeps its base length.
        assertEquals(20 - 3, p.m_21223_(), 1e-4);
        assertEquals(ModConfig.judgmentEyeKrDurationTicks(), p.m_21124_(ModEffects.KR.get()).m_19557_());
    }

    @Test
    void aBoneWallPinsHisTargetThenCrumbles() {
        Play.player("wall");
        SansBossEntity s = sans(0.5, 10.5);
        s.m_21557_(true);
        Zombie z = Play.spawn(EntityType.ZOMBIE, 0.5, 64, 0.5);
        // A stone block placed inside the wall's area checks that the wall neither replaces nor
        // removes it.
        BlockPos stone = new BlockPos(0, 66, 0);
        Play.level().m_46597_(stone, Blocks.STONE.m_49966_());
        s.m_6710_(z);
        // A one-second interval means a wall is due within the 22 ticks run.
        String interval = Play.config("sans_bone_wall_interval_seconds", "1.0");
        try {
            Play.tick(22);
        } finally {
            Play.config("sans_bone_wall_interval_seconds", interval);
        }
        // Clearing the target stops new walls, so the counts below come from this one wall.
        s.m_6710_(null);
        // A 5 × 5 wall with one cell taken by the stone leaves 24 bones.
        assertEquals(24, bones(), "5x5 across the target, the stone kept");
        assertTrue(Play.level().m_8055_(stone).m_60713_(Blocks.STONE));
        z.m_20256_(new Vec3(1, 0, 0));
        Play.tick(20);
        // The zombie is pushed along x but stays at z 2.0, 1.5 blocks from its start toward Sans
        // at z 10.5.
        assertEquals(new Vec3(0.5, 64, 2.0), z.m_20182_(), "held 1.5 blocks toward Sans");
        // While pinned, the zombie has both flags set; they are checked again to be cleared when
        // the wall falls.
        assertTrue(z.m_20068_() && z.m_21525_());
        Play.tick(Config.sansBoneWallDurationTicks());
        assertEquals(0, bones());
        assertTrue(Play.level().m_8055_(stone).m_60713_(Blocks.STONE));
        assertFalse(z.m_20068_() || z.m_21525_());

        s.m_6710_(z);
        Play.tick(1);
        // Now the stone is no longer inside the wall's area, so all 25 cells are filled.
        assertEquals(25, bones(), "a new wall where the zombie now stands");
        CombatHelper.kill(s);
        assertEquals(0, bones(), "his death ends it");
        assertFalse(z.m_20068_());

        SansBossEntity t = sans(0.5, 10.5);
        t.m_21557_(true);
        // Setting the next-wall tick in persistent data to 1 makes a wall due at once for this new
        // Sans.
        t.getPersistentData().m_128356_("addon_sans_next_bone_wall", 1L);   // a wall due now
        t.m_6710_(z);
        Play.tick(1);
        assertTrue(z.m_20068_() && bones() > 0);
        // Removing him without a kill must also take the wall down and free the zombie.
        t.m_146870_();
        Play.tick(1);
        assertEquals(0, bones(), "and so does his leaving without dying");
        assertFalse(z.m_20068_() || z.m_21525_());
        // Removes the test stone so that later tests start with that block clear.
        Play.level().m_46597_(stone, Blocks.AIR.m_49966_());
    }

    static int bones() {
        int n = 0;
        // Counts the wall's block in a box from -4 to 4 in x, 63 to 70 in y, and -4 to 12 in z,
        // which covers every wall position in these tests.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-4, 63, -4), new BlockPos(4, 70, 12))) {
            if (Play.level().m_8055_(pos).m_60713_(Blocks.f_50453_)) n++;
        }
        return n;
    }
}
