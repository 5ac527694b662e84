/*
 * Tests the permanent-god state and the Sticky effect by driving a shared test game through `Play`
 * and checking game state tick by tick. The god tests mark a player as inside a desperate-run weak
 * window through persistent data and then check whether god status wipes it. They also check TP,
 * cooldowns and effects, with and without the action-immunity config. The Sticky test stacks the
 * effect on a warden with gun shots and a ketchup blob, and checks its stack count, speed and
 * duration. Each test's `Play.player` call clears the world, and `@AfterEach` puts the immunity
 * config back to 1.0.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.effect.AddonEffects;
import cn.lanvovik.determination_extractor_addon_1792152400.util.TpManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.DesperateRunManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.PermanentGod;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQuality;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQualityManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.warden.Warden;
import com.mojang.blaze3d.platform.InputConstants;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.client.ClientHost;

import static org.junit.jupiter.api.Assertions.*;

/** Permanent god, Sticky. */
class PermanentGodStickyTest {
    /**
     * Persistent-data key that holds the game tick at which the desperate-run weak window ends.
     */
    private static final String WEAK_UNTIL = "dex_desperate_weak_until";

    /**
     * Runs after every test so that the 0.0 set by the second test never reaches the others.
     */
    @AfterEach
    void restore() {
        Play.level();
        Config.PERMANENT_GOD_ACTION_IMMUNITY.set(1.0);
    }

    private static void desperate(ServerPlayer p) {
        // Sets the window to end 200 ticks after the current game time, so it is still open during
        // the few ticks each test runs.
        p.getPersistentData().m_128356_(WEAK_UNTIL, Play.level().m_46467_() + 200);
    }

    @Test
    void aPermanentGodHasNoCooldownsKeepsFullTpAndShedsLocksAndHarm() {
        ServerPlayer p = Play.player("god");
        SoulQualityManager.setQuality(p, SoulQuality.PATIENCE);   // its soul magic gives fire resistance, not speed
        p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200));
        desperate(p);
        PermanentGod.setPermanentGod(p, true);
        // A single tick is enough for god status to act on TP, effects and the lock.
        Play.tick(1);
        assertEquals(100.0F, TpManager.getTp(p), "TP lock");
        assertTrue(p.m_21220_().isEmpty(), "harmful effect removed");
        assertFalse(p.getPersistentData().m_128441_(WEAK_UNTIL), "lock removed");

        // The second use of the soul magic must succeed straight after the first, and TP must stay
        // at 100 in between.
        Play.hold(p, ModItems.SOUL_MAGIC.get());
        assertEquals(InteractionResult.SUCCESS, Play.GAME.useItem(p, InteractionHand.MAIN_HAND));
        Play.tick(1);
        assertEquals(100.0F, TpManager.getTp(p));
        assertEquals(InteractionResult.SUCCESS, Play.GAME.useItem(p, InteractionHand.MAIN_HAND), "cooldown cleared");

        // Once a god, the player refuses a new harmful effect but still accepts a different one.
        assertFalse(p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200)), "harmful effect denied");
        assertTrue(p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200)));
    }

    @Test
    void desperateRunWeaknessSkipsAGodEvenWithoutActionImmunity() {
        ServerPlayer mortal = Play.player("mortal");
        // With action immunity at 0.0, god status must still stop the weakness, but the lock key
        // and harmful effects are left alone.
        Config.PERMANENT_GOD_ACTION_IMMUNITY.set(0.0);
        ServerPlayer god = Play.another("god");
        PermanentGod.setPermanentGod(god, true);
        desperate(mortal);
        desperate(god);
        Play.tick(2);
        // The mortal, under the same lock, does get the effect that the god is checked to lack.
        assertNotNull(mortal.m_21124_(MobEffects.f_19613_));
        assertTrue(god.getPersistentData().m_128441_(WEAK_UNTIL), "locks kept without action immunity");
        assertFalse(DesperateRunManager.isWeak(god));
        assertNull(god.m_21124_(MobEffects.f_19613_));
        assertTrue(god.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200)), "harmful effects allowed");
    }

    @Test
    void ketchupHitsStackStickySlownessUpToTheCap() {
        ServerPlayer p = Play.player("sticky");
        Play.wear(p, ModItems.CROSS_BONE.get());
        Play.tick(1);
        Warden warden = Play.spawn(EntityType.WARDEN, 0.5, 64, 5.5);
        p.m_20260_(true);
        for (int hit = 1; hit <= 3; hit++) {
            assertEquals(InteractionResult.CONSUME, Play.GAME.useItem(p, InteractionHand.MAIN_HAND), "the gun's sniper shot");
            Play.tick(3);
            assertEquals(hit, stacks(warden));
            // Each hit lowers the attribute by a tenth of its 0.7 start: 0.63 after one stack,
            // 0.56 after two, 0.49 after three.
            assertEquals(0.7 * (1 - 0.1 * hit), warden.m_21133_(Attributes.f_22279_), 1e-6);
        }
        // The effect lasts 200 ticks and only 3 ticks pass after the third hit, so a value above
        // 197 shows that the third hit restarted it.
        assertTrue(warden.m_21124_(AddonEffects.STICKY.get()).m_19557_() > 197, "each hit restarts the 10 s");

        // Presses and releases mouse button 4 on the client to throw a ketchup blob.
        ClientHost.pressKey(InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_4);
        ClientHost.releaseKey(InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_4);
        Play.tick(1);
        // Moves the warden to where the blob lands, so the blob hits it.
        warden.m_6021_(0.5, 64, 2.8);
        Play.tick(2);
        // Three stacks plus nine would make 12, but the count stops at 9.
        assertEquals(9, stacks(warden), "a ketchup blob adds 9, capped at 9");
    }

    private static int stacks(LivingEntity target) {
        MobEffectInstance sticky = target.m_21124_(AddonEffects.STICKY.get());
        // Reads the stack count as amplifier plus one, with 0 when the effect is absent.
        return sticky == null ? 0 : sticky.m_19564_() + 1;
    }
}
