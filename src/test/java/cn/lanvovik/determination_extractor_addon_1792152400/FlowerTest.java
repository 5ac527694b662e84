/*
 * Plays the three flower features on the server. The Dream curio gives endless effects. The Golden
 * Flower block eats six distinct souls and raises the Six-soul Flower. That boss has a bar,
 * targeting rules, dashes, clone and soul-ring phases, damage intake and sparing. Most flowers are
 * spawned directly, but savedFlower rebuilds one from its own save tag with one counter
 * overwritten, so a phase can start on the next tick. The dashes dig into the ground, so
 * restoreFloor rebuilds the floor after every test, and each test places its entities far enough
 * apart not to trigger one another.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.flower.FlowerCloneEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.flower.FlowerMod;
import cn.lanvovik.determination_extractor_addon_1792152400.flower.SixSoulFlowerEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.effect.ModEffects;
import cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.MercyManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQuality;
import cn.lanvovik.determination_extractor_mod_1789827457.util.StaminaManager;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Curios;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Dream, Golden Flower, Six-soul Flower. */
class FlowerTest {
    /**
     * Shared prefix of every flower message key; tests append the last part, such as
     * flower_soul_fed.
     */
    private static final String MSG = "message.determination_extractor_addon_1792152400.";
    /**
     * The six souls the Golden Flower accepts, in feeding order; DETERMINATION is left out and is
     * refused.
     */
    private static final List<SoulQuality> SIX = List.of(SoulQuality.COURAGE, SoulQuality.JUSTICE, SoulQuality.INTEGRITY,
            SoulQuality.PATIENCE, SoulQuality.PERSEVERANCE, SoulQuality.KINDNESS);
    /** The Dream's six effects and their amplifiers (level - 1). */
    private static final Map<MobEffect, Integer> DREAM = Map.of(MobEffects.f_19600_, 1, MobEffects.f_19596_, 1,
            MobEffects.f_19611_, 0, MobEffects.f_19605_, 1, MobEffects.f_19607_, 0, MobEffects.f_19616_, 4);

    private static Item soul(SoulQuality q) {
        return ModItems.SOULS.get(q).get();
    }

    private static <T extends Entity> List<T> all(Class<T> type) {
        // Filters the level's entity list by runtime class, so subclasses of the given type are
        // included too.
        return Play.level().entitiesForHost().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    private static SixSoulFlowerEntity flower(double x, double z) {
        // Spawns at y 64, the block above the stone floor that restoreFloor keeps at y 63.
        return Play.spawn(FlowerMod.SIX_SOUL_FLOWER, x, 64, z);
    }

    /** A flower as loaded from a saved world with one value of its save changed. */
    private static SixSoulFlowerEntity savedFlower(double x, double z, String key, int value) {
        // The flower is created and positioned but not yet added to the level, so loading the
        // altered tag happens before it ever ticks.
        SixSoulFlowerEntity f = FlowerMod.SIX_SOUL_FLOWER.m_20615_(Play.level());
        f.m_7678_(x, 64, z, 0, 0);
        // Writes the flower's full save, overwrites one int key, and reads it back; for example,
        // CloneCooldown 1 makes the clone phase start on the next tick.
        CompoundTag tag = f.m_20240_(new CompoundTag());
        tag.m_128405_(key, value);
        f.m_20258_(tag);
        Play.level().m_7967_(f);
        return f;
    }

    /** The player hits an Asgore (far off, then gone): the flower's hate roster marks them. */
    private static void hateAsgore(ServerPlayer player) {
        // Placed at 40.5, 40.5, far from the 0 to 12 area where the flower tests spawn flowers, so
        // the Asgore draws no flower's attention before it is removed.
        var asgore = Play.spawn(cn.lanvovik.determination_extractor_mod_1789827457.entity.ModEntities.ASGORE.get(), 40.5, 64, 40.5);
        // Hitting the Asgore is what puts the player on the roster; removing it at once keeps it
        // out of the rest of the test.
        player.m_5706_(asgore);
        asgore.m_146870_();
    }

    /** The dashes dig: the stone floor under the spawn comes back, and what stood on it goes. */
    @AfterEach
    void restoreFloor() {
        // Covers x and z from -48 to 48, a 97 by 97 square, wide enough for every dash and the
        // 40-block moves used in these tests.
        for (int x = -48; x <= 48; x++) {
            for (int z = -48; z <= 48; z++) {
                Play.level().m_46597_(new BlockPos(x, 63, z), Blocks.STONE.m_49966_());
                // Clears the three blocks above the floor, where dashes break blocks and tests
                // place stone at y 65.
                for (int y = 64; y <= 66; y++) Play.level().m_7471_(new BlockPos(x, y, z), false);
            }
        }
    }

    private static void moveTo(Entity e, double x, double z) {
        // Keeps y at 64 so the entity stands on the restored floor; yaw and pitch are reset to 0.
        e.m_7678_(x, 64, z, 0, 0);
    }

    // ---- Dream ----

    @Test
    void dreamWornGivesSixEndlessEffectsAndRegenTakenOffClearsThem() {
        ServerPlayer p = Play.player("dream");
        Play.wear(p, FlowerMod.FLOWER_DREAM);
        DREAM.forEach((effect, amp) -> {
            MobEffectInstance e = p.m_21124_(effect);
            // A negative duration marks an endless effect, and the amplifier must match the DREAM
            // map.
            assertTrue(e != null && e.m_19557_() < 0 && e.m_19564_() == amp, effect + " " + e);
        });
        assertEquals(40.0F, p.m_21233_());   // Health Boost V
        p.m_21153_(10.0F);
        Play.tick(100);   // 6 % of max health every 20 ticks, and Regeneration II's 1 every 25
        // 100 ticks give five 6 % heals of 40, that is 5 × 2.4 = 12, plus four Regeneration points
        // (one every 25 ticks): 10 + 12 + 4 = 26.
        assertEquals(10.0F + 5 * 40.0F * 0.06F + 4, p.m_21223_(), 1.0E-4);

        // Unequipping the curio must remove all six effects and bring max health back to 20.
        Curios.unequip(p, Curios.BASE_SLOT, 0);
        DREAM.keySet().forEach(effect -> assertNull(p.m_21124_(effect), effect.toString()));
        assertEquals(20.0F, p.m_21233_());
    }

    @Test
    void dreamUpkeepRestoresWhileWornAndLeavesOtherSourcesEffectsWhenNot() {
        ServerPlayer p = Play.player("dream_upkeep");
        p.m_7292_(new MobEffectInstance(MobEffects.f_19600_, -1, 1));   // endless strength from elsewhere
        p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 400, 0));  // a speed potion
        // Twenty ticks give the Dream's upkeep a chance to act; with no Dream worn, it must leave
        // both effects in place.
        Play.tick(20);
        assertNotNull(p.m_21124_(MobEffects.f_19600_), "not the Dream's to strip");
        assertNotNull(p.m_21124_(MobEffects.f_19596_));

        Play.wear(p, FlowerMod.FLOWER_DREAM);
        assertTrue(p.m_21124_(MobEffects.f_19596_).m_19557_() < 0);     // the potion gave way to the endless one
        // Removing one effect while the Dream is worn; upkeep must put it back as endless within
        // 20 ticks.
        p.m_21195_(MobEffects.f_19611_);                                // milk, say
        Play.tick(20);
        assertTrue(p.m_21124_(MobEffects.f_19611_).m_19557_() < 0);
    }

    // ---- Golden Flower ----

    @Test
    void feedingTheSixSoulsSummonsTheFlower() {
        ServerPlayer p = Play.player("golden");
        BlockPos pos = new BlockPos(3, 64, 3);
        Play.level().m_46597_(pos, FlowerMod.GOLDEN_FLOWER.m_49966_());
        for (int i = 0; i < 6; i++) {
            ItemStack held = Play.hold(p, soul(SIX.get(i)));
            // Each accepted soul returns CONSUME and takes the whole held stack of one.
            assertEquals(InteractionResult.CONSUME, Play.GAME.useOnBlock(p, InteractionHand.MAIN_HAND, pos));
            assertTrue(held.m_41619_());
            var last = p.messagesForHost().get(p.messagesForHost().size() - 1);
            assertEquals(MSG + "flower_soul_fed", Play.key(last.text()));
            // The message's arguments are the count fed so far and the total, so the third soul
            // gives (3, 6).
            assertEquals(List.of(i + 1, 6), List.of(((net.minecraft.network.chat.MutableComponent) last.text()).getArgs()));
        }
        // After the sixth soul the block is gone and exactly one flower takes its place.
        assertTrue(Play.level().m_8055_(pos).m_60795_());
        List<SixSoulFlowerEntity> flowers = all(SixSoulFlowerEntity.class);
        assertEquals(1, flowers.size());
        SixSoulFlowerEntity f = flowers.get(0);
        // Centred on the block's x and z but two blocks below it, at 62, so it can rise into
        // place.
        assertEquals(new Vec3(3.5, 62.0, 3.5), f.m_20182_());
        // It rises for 60 ticks and cannot be hurt meanwhile.
        Play.tick(59);
        // At tick 59 it is already above 64.9 yet still refuses the 10-point hit; the hit is
        // accepted on tick 60.
        assertFalse(f.m_6469_(p.m_269291_().m_269075_(p), 10.0F));
        assertTrue(f.m_20186_() > 64.9);
        Play.tick(1);
        assertTrue(f.m_6469_(p.m_269291_().m_269075_(p), 10.0F));
    }

    @Test
    void goldenFlowerRefusesOtherItemsAndRepeatsAndKeepsItsSouls() {
        ServerPlayer p = Play.player("golden_rules");
        BlockPos pos = new BlockPos(-3, 64, 3);
        Play.level().m_46597_(pos, FlowerMod.GOLDEN_FLOWER.m_49966_());
        ItemStack other = Play.hold(p, soul(SoulQuality.DETERMINATION));
        // A soul outside SIX returns PASS and leaves the stack untouched.
        assertEquals(InteractionResult.PASS, Play.GAME.useOnBlock(p, InteractionHand.MAIN_HAND, pos));
        assertEquals(1, other.m_41613_());

        ItemStack courage = Play.hold(p, soul(SoulQuality.COURAGE));
        courage.m_41764_(2);
        // The first use feeds one of the two courage souls. The second returns CONSUME but is
        // turned away as a repeat, so one soul is left.
        Play.GAME.useOnBlock(p, InteractionHand.MAIN_HAND, pos);
        assertEquals(InteractionResult.CONSUME, Play.GAME.useOnBlock(p, InteractionHand.MAIN_HAND, pos));
        assertEquals(1, courage.m_41613_());
        assertEquals(List.of(MSG + "flower_soul_fed", MSG + "flower_soul_repeated"), Play.messageKeys(p));

        // In creative the justice soul is fed but the stack keeps its one soul.
        p.m_143403_(GameType.CREATIVE);
        ItemStack justice = Play.hold(p, soul(SoulQuality.JUSTICE));
        Play.GAME.useOnBlock(p, InteractionHand.MAIN_HAND, pos);
        assertEquals(1, justice.m_41613_());

        // Saved with the chunk and loaded into a new flower: the fed souls are remembered.
        CompoundTag saved = Play.level().m_7702_(pos).m_187482_();
        Play.level().m_46597_(pos, FlowerMod.GOLDEN_FLOWER.m_49966_());
        Play.level().m_7702_(pos).m_142466_(saved);
        Play.GAME.useOnBlock(p, InteractionHand.MAIN_HAND, pos);
        assertEquals(MSG + "flower_soul_repeated", Play.messageKeys(p).get(3));
    }

    // ---- Six-soul Flower ----

    @Test
    void flowerShowsAPurpleBarSurvivesOneLethalHitAndDiesIntoAFlowerAndTheDream() {
        ServerPlayer p = Play.player("boss");
        SixSoulFlowerEntity f = flower(4.5, 0.5);
        // One tick so the boss bar is created and shown to the nearby player.
        Play.tick(1);
        List<ServerBossEvent> bars = ServerBossEvent.shownToForHost(p);
        assertEquals(1, bars.size());
        assertEquals(BossEvent.BossBarColor.PURPLE, bars.get(0).m_18862_());
        assertEquals(BossEvent.BossBarOverlay.NOTCHED_10, bars.get(0).m_18863_());

        p.m_5706_(f);
        assertSame(p, f.m_5448_());   // the one who hit it is its target

        float max = f.m_21233_();
        // True damage of a tenth of max health is halved to a twentieth, so the bar reads 1 − 0.05
        // = 0.95 after the next tick.
        CombatHelper.applyTrueDamage(f, max / 10, p);   // true damage is halved
        Play.tick(1);
        assertEquals(0.95F, bars.get(0).m_142717_(), 0.001F);
        f.m_21153_(10.0F);
        // The first lethal blow is survived, the flower is set back to full health, and six
        // displays of the soul ring appear.
        CombatHelper.applyTrueDamage(f, 40.0F, p);     // lethal: the first one is survived, at full health
        assertEquals(max, f.m_21223_());
        assertTrue(f.m_6084_());
        assertEquals(6, all(Display.ItemDisplay.class).size());

        f.m_21153_(10.0F);
        // The second lethal blow kills it. A Golden Flower is placed at its block (4, 64, 0), a
        // Dream item drops, and the ring and the bar are removed.
        CombatHelper.applyTrueDamage(f, 40.0F, p);
        assertFalse(f.m_6084_());
        assertTrue(Play.level().m_8055_(new BlockPos(4, 64, 0)).m_60713_(FlowerMod.GOLDEN_FLOWER));
        assertTrue(all(ItemEntity.class).stream().anyMatch(i -> i.m_32055_().m_150930_(FlowerMod.FLOWER_DREAM)));
        assertTrue(all(Display.ItemDisplay.class).isEmpty());
        assertTrue(ServerBossEvent.shownToForHost(p).isEmpty());
    }

    @Test
    void flowerTargetsMonstersAggressorsAndHatedPlayersButNotModdedOrCreativeOnes() {
        ServerPlayer a = Play.player("target");
        ServerPlayer c = Play.another("creative");
        c.m_143403_(GameType.CREATIVE);
        SixSoulFlowerEntity f = flower(4.5, 0.5);
        // A mob from the base mod, two blocks away, must not become a target within 20 ticks.
        Play.spawn(ModEntities.KRIS_DROWNED.get(), 6.5, 64, 0.5);
        Play.tick(20);
        assertNull(f.m_5448_());

        // A creative player's hit does not make them the target.
        c.m_5706_(f);
        Play.tick(1);
        assertNull(f.m_5448_());

        Zombie z = Play.spawn(EntityType.ZOMBIE, 8.5, 64, 0.5);
        Play.tick(20);
        assertSame(z, f.m_5448_());
        z.m_146870_();

        hateAsgore(a);
        // Only the roster, written and read back through the save, links player a to the flower,
        // since the Asgore is already gone.
        Play.level().m_8895_().m_78151_();   // the world is saved; the roster is read back
        Play.tick(20);
        assertSame(a, f.m_5448_());
        assertTrue(f.m_7327_(a));            // its melee: 999 true damage
        assertFalse(a.m_6084_());
    }

    @Test
    void dashHitsHatedPlayersAndMonstersInItsPathDodgesAndBreaksBlocks() {
        ServerPlayer hated = Play.player("dash");
        ServerPlayer dodger = Play.another("eye");
        ServerPlayer bystander = Play.another("bystander");
        hateAsgore(hated);
        hateAsgore(dodger);
        Play.wear(dodger, ModItems.JUDGMENT_EYE.get());
        moveTo(dodger, 0.5, -3.5);
        moveTo(bystander, 0.5, -5.5);
        Zombie z = Play.spawn(EntityType.ZOMBIE, 0.5, 64, 4.5);
        Play.level().m_46597_(new BlockPos(0, 65, 7), Blocks.STONE.m_49966_());
        Play.level().m_46597_(new BlockPos(1, 65, 7), Blocks.f_50752_.m_49966_());
        SixSoulFlowerEntity f = flower(0.5, 12.5);
        // The flower starts at z 12.5 and must end below −5, so it moves more than 17.5 blocks in
        // the 16 dash ticks.
        Play.tick(100 + 16);   // the first dash comes after 100 ticks and lasts 16

        assertTrue(f.m_20189_() < -5.0, "dashed 20 blocks: " + f.m_20182_());
        assertFalse(z.m_6084_());
        assertFalse(hated.m_6084_());
        // The eye wearer stands in the path and survives, but pays stamina for the dodge; the
        // bystander, not on the roster, takes no damage.
        assertTrue(dodger.m_6084_());
        assertTrue(StaminaManager.getStamina(dodger) < StaminaManager.getMax(dodger));
        assertEquals(20.0F, bystander.m_21223_());
        // The stone at (0, 65, 7) is broken; the block placed beside it at (1, 65, 7) must still
        // stand after the dash.
        assertTrue(Play.level().m_8055_(new BlockPos(0, 65, 7)).m_60795_());
        assertTrue(Play.level().m_8055_(new BlockPos(1, 65, 7)).m_60713_(Blocks.f_50752_));
    }

    @Test
    void clonePhaseRingsEightClonesThatDashAndReturnThenEndsInAChargedDash() {
        Play.player("clones");
        SixSoulFlowerEntity f = savedFlower(0.5, 10.5, "CloneCooldown", 1);
        // A monster 14 blocks beyond the flower, for the clones to dash at.
        Zombie z = Play.spawn(EntityType.ZOMBIE, 0.5, 64, 24.5);
        Play.tick(1);
        List<FlowerCloneEntity> clones = all(FlowerCloneEntity.class);
        assertEquals(8, clones.size());
        for (FlowerCloneEntity c : clones) {
            // Every clone is placed 2.5 blocks from the flower's centre, on the starting ring.
            assertEquals(2.5, Math.hypot(c.m_20185_() - 0.5, c.m_20189_() - 10.5), 1.0E-6);
        }

        // Out of a dash a clone never moves more than 1.2 blocks a tick (orbit 0.55, return 1.2).
        Map<FlowerCloneEntity, Vec3> last = new HashMap<>();
        clones.forEach(c -> last.put(c, c.m_20182_()));
        double farthest = 0;
        double largestStep = 0;
        for (int t = 0; t < 200; t++) {
            // The set of dashing clones is taken before the tick, and the check after it. A clone
            // is counted only when it is out of a dash at both points, so dash movement never
            // enters largestStep.
            Set<FlowerCloneEntity> dashing = clones.stream().filter(FlowerCloneEntity::isDashing).collect(Collectors.toSet());
            Play.tick(1);
            for (FlowerCloneEntity c : clones) {
                if (!dashing.contains(c) && !c.isDashing()) largestStep = Math.max(largestStep, c.m_20182_().m_82554_(last.get(c)));
                farthest = Math.max(farthest, c.m_20182_().m_82554_(f.m_20182_()));
                last.put(c, c.m_20182_());
            }
        }
        assertFalse(z.m_6084_());
        // Some clone must reach more than 10 blocks from the flower, which only a dash can do.
        assertTrue(farthest > 10.0, "clones dashed out: " + farthest);
        assertTrue(largestStep <= 1.2 + 1.0E-6, "step " + largestStep);
        FlowerCloneEntity first = clones.get(0);   // the first to dash is back on its ring of 2.6
        assertEquals(2.6, Math.hypot(first.m_20185_() - f.m_20185_(), first.m_20189_() - f.m_20189_()), 0.05);
        // The flower itself stays at its spawn point for the whole clone phase.
        assertEquals(new Vec3(0.5, 64, 10.5), f.m_20182_());   // anchored meanwhile

        // 1 + 200 + 400 = 601 ticks have passed, one more than the 600-tick phase, so the clones
        // are gone and the next tick moves the flower exactly 1.75.
        Play.tick(400);   // the phase lasts 600 ticks; then the clones go and a charged dash of 1.75 a tick
        assertTrue(all(FlowerCloneEntity.class).isEmpty());
        Vec3 before = f.m_20182_();
        Play.tick(1);
        assertEquals(1.75, f.m_20182_().m_82554_(before), 1.0E-6);
    }

    @Test
    void clonesHitOnlyHatedPlayersAndNoPlayerOnceTheFlowerIsSpared() {
        ServerPlayer owner = Play.player("clone_owner");
        ServerPlayer hated = Play.another("clone_hated");
        hateAsgore(hated);
        // The owner, the first player, stands 3 blocks to one side of the flower; the hated player
        // stands 3 blocks to the other side, both within reach of the clones.
        moveTo(owner, 3.5, 10.5);
        moveTo(hated, -2.5, 10.5);
        SixSoulFlowerEntity f = savedFlower(0.5, 10.5, "CloneCooldown", 1);
        Play.tick(100);
        assertTrue(hated.m_21223_() < 20.0F);
        assertEquals(20.0F, owner.m_21223_());

        // The first flower is removed and the hated player is sent 40 blocks away, so only the
        // owner and a zombie are left near the spared flower.
        f.m_146870_();
        moveTo(hated, 40.5, 40.5);
        f = savedFlower(0.5, 10.5, "CloneCooldown", 1);
        // Full mercy with no aggressor spares the flower at once.
        MercyManager.addMercy(f, MercyManager.FULL);
        assertTrue(f.isSpared());
        Zombie z = Play.spawn(EntityType.ZOMBIE, 0.5, 64, 20.5);
        Play.tick(200);
        assertFalse(z.m_6084_());
        assertEquals(20.0F, owner.m_21223_(), "the spared flower's clones spare its owner");
    }

    @Test
    void soulRingHealsUntilItsDisplaysAreGone() {
        Play.player("souls");
        // SoulCooldown 1 starts the soul ring on the next tick; health is set to 500 so the heal
        // has room to show.
        SixSoulFlowerEntity f = savedFlower(0.5, 6.5, "SoulCooldown", 1);
        f.m_21153_(500.0F);
        Play.tick(1);
        List<Display.ItemDisplay> displays = all(Display.ItemDisplay.class);
        // The six displays hold exactly the six soul items, compared as sets, so their order does
        // not matter.
        assertEquals(SIX.stream().map(FlowerTest::soul).collect(Collectors.toSet()),
                displays.stream().map(d -> d.m_269568_().m_41720_()).collect(Collectors.toSet()));
        float perTwenty = 6.0F + f.m_21233_() * 0.01F;   // flat 6 plus the ring's 1 %
        float hp = f.m_21223_();
        Play.tick(40);
        // 40 ticks give two heals of perTwenty each.
        assertEquals(hp + 2 * perTwenty, f.m_21223_(), 1.0E-3);

        // With the displays removed, the next heals drop the ring's 1 % and give only the flat 6
        // points.
        displays.forEach(Entity::m_146870_);
        Play.tick(1);
        hp = f.m_21223_();
        Play.tick(40);
        assertEquals(hp + 2 * 6.0F, f.m_21223_(), 1.0E-3);

        // Saved and loaded mid-heal, the flower still takes its ring away when the heal ends.
        f.m_146870_();
        SixSoulFlowerEntity g = savedFlower(0.5, 6.5, "SoulCooldown", 1);
        Play.tick(1);
        CompoundTag saved = g.m_20240_(new CompoundTag());
        // The flower is unloaded and a new one is loaded from its mid-heal save; after 400 ticks
        // no display may be left in the level.
        g.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        SixSoulFlowerEntity loaded = FlowerMod.SIX_SOUL_FLOWER.m_20615_(Play.level());
        loaded.m_20258_(saved);
        Play.level().m_7967_(loaded);
        Play.tick(400);
        assertTrue(all(Display.ItemDisplay.class).isEmpty());
    }

    @Test
    void damageIntakeHalvesTrueDamageHoldsLongImmunityAndRefusesKr() {
        ServerPlayer p = Play.player("intake");
        SixSoulFlowerEntity f = flower(3.5, 0.5);
        Play.tick(1);
        float max = f.m_21233_();
        CombatHelper.applyTrueDamage(f, 100.0F, p);
        // 100 true damage is halved to 50; the bypassing damage then takes its full 100, so health
        // is max − 150.
        assertEquals(max - 50.0F, f.m_21223_(), 1.0E-3);
        CombatHelper.applyBypassingDamage(f, 100.0F, p);
        assertEquals(max - 150.0F, f.m_21223_(), 1.0E-3);

        assertTrue(f.m_6469_(p.m_269291_().m_269075_(p), 50.0F));
        Play.tick(100);
        // After 100 ticks the flower is still immune: its immunity after a hit lasts 120 ticks,
        // not 20.
        assertFalse(f.m_6469_(p.m_269291_().m_269075_(p), 50.0F));   // still immune: 120 ticks, not 20

        // Adding KR returns false and leaves no KR effect on the flower.
        assertFalse(f.m_7292_(new MobEffectInstance(ModEffects.KR.get(), 200)));
        assertNull(f.m_21124_(ModEffects.KR.get()));
    }

    @Test
    void spareRefusedByAnAggressorOtherwiseTheFlowerFollowsAndSparesItsOwner() {
        ServerPlayer attacker = Play.player("spare");
        ServerPlayer friend = Play.another("friend");
        SixSoulFlowerEntity f = flower(6.5, 0.5);
        attacker.m_5706_(f);
        // Full mercy is refused because the attacker hit the flower. The flower keeps the attacker
        // as its target, the mercy count is reset to 0, and only the attacker is told.
        MercyManager.addMercy(f, MercyManager.FULL);
        assertFalse(f.isSpared());
        assertSame(attacker, f.m_5448_());
        assertEquals(0, f.getPersistentData().m_128451_("dex_mercy"));
        assertEquals(List.of(MSG + "flower_mercy_refused"), Play.messageKeys(attacker));

        // The flower was healed to 100, so it must return to full health when spared. It must then
        // follow the friend, now the nearest player, and store the friend's id under
        // dex_follower_of.
        moveTo(friend, 4.5, 0.5);   // now the nearest player
        f.m_21153_(100.0F);
        MercyManager.addMercy(f, MercyManager.FULL);
        assertTrue(f.isSpared());
        assertEquals(f.m_21233_(), f.m_21223_());
        assertEquals(friend.m_20148_(), f.getPersistentData().m_128342_("dex_follower_of"));
        assertEquals(List.of(MSG + "flower_spared"), Play.messageKeys(friend));
        Play.tick(20);
        assertNull(f.m_5448_());   // a spared flower targets no player, not even its aggressor
        // Once spared, its melee on its owner fails and leaves the owner at full health.
        assertFalse(f.m_7327_(friend));
        assertEquals(20.0F, friend.m_21223_());
    }
}
