/*
 * Exercises the addon's Undyne content in a running world through the Play helper. It covers the
 * two thrown spears coming back to their thrower, Undyne being called by a fish used on sand along
 * with her attack phases, and how her death depends on the killer's LV. Config values a test
 * changes go through set, which records each original value so that restore, run after every test,
 * writes it back. restore also resets the two blocks the tests alter. The counting helpers read
 * the live world or inventory at the moment they are called, and tickUntil advances the world one
 * tick at a time.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.UndyneEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.UndyneSpearEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.FriskEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.LoveSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Undyne Spear and Determination Spear; Undyne. */
class UndyneTest {
    /**
     * Original values keyed by config entry. JUnit's default lifecycle makes a new instance for
     * each test, so the map starts empty every time.
     */
    private final Map<ForgeConfigSpec.DoubleValue, Double> saved = new HashMap<>();

    private void set(ForgeConfigSpec.DoubleValue value, double to) {
        // putIfAbsent keeps the value from before the first change, so a test that sets the same
        // entry twice still gets the true original back.
        saved.putIfAbsent(value, value.get());
        value.set(to);
    }

    @AfterEach
    void restore() {
        // Writes each saved original back; without this a changed chance or delay would carry into
        // the next test.
        saved.forEach(ForgeConfigSpec.ConfigValue::set);
        // Clears the wall block that the Determination Spear test places.
        Play.level().m_7731_(new BlockPos(0, 65, 5), Blocks.AIR.m_49966_(), 3);
        // Puts stone back where the fish test laid sand.
        Play.level().m_7731_(new BlockPos(3, 63, 3), Blocks.STONE.m_49966_(), 3);
    }

    /**
     * Counts the Undyne spear entities in the world right now whose mode equals the given MODE_
     * constant.
     */
    private static long spears(int mode) {
        return Play.all(UndyneSpearEntity.class).stream().filter(s -> s.getMode() == mode).count();
    }

    /**
     * Sums the stack counts of the item across the player's main inventory list, so one spear in
     * any slot gives 1.
     */
    private static int held(ServerPlayer p, Item item) {
        return p.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    /**
     * Tells a spear lying in the world as an item apart from one that went back into an inventory.
     */
    private static boolean dropped(Item item) {
        return Play.all(ItemEntity.class).stream().anyMatch(i -> i.m_32055_().m_150930_(item));
    }

    /** Ticks until the condition holds, at most the given number of ticks. */
    private static boolean tickUntil(int max, java.util.function.BooleanSupplier done) {
        // The condition is checked before every tick, so one that already holds costs no ticks; a
        // final check after the last tick gives the result.
        for (int i = 0; i < max && !done.getAsBoolean(); i++) Play.tick(1);
        return done.getAsBoolean();
    }

    @Test
    void thrownSpearHitsAndFliesBackIntoTheThrowersInventory() {
        ServerPlayer p = Play.player("thrower");
        FriskEntity frisk = Play.spawn(cn.lanvovik.determination_extractor_mod_1789827457.entity.ModEntities.FRISK.get(), 0.5, 64, 8.5);
        Play.hold(p, ModItems.UNDYNE_SPEAR.get());

        Play.GAME.useItem(p, InteractionHand.MAIN_HAND);
        assertTrue(p.m_21205_().m_41619_(), "the throw uses the spear");
        // The thrown spear is the only spear entity so far, so index 0 is it.
        UndyneSpearEntity spear = Play.all(UndyneSpearEntity.class).get(0);
        assertTrue(tickUntil(10, () -> frisk.m_21223_() < 20.0F));
        // Frisk must fall from the 20 the wait started at to exactly 10, and the hit must switch
        // the spear to MODE_RETURN.
        assertEquals(10.0F, frisk.m_21223_(), 1.0E-4F);
        assertEquals(UndyneSpearEntity.MODE_RETURN, spear.getMode());

        // Within 40 ticks of the hit the spear must be gone, with one spear back in the inventory
        // and none left lying on the ground.
        assertTrue(tickUntil(40, spear::m_213877_));
        assertEquals(1, held(p, ModItems.UNDYNE_SPEAR.get()));
        assertFalse(dropped(ModItems.UNDYNE_SPEAR.get()));
    }

    @Test
    void determinationSpearReturnsFromAWallAndLandsAtAFullInventorysFeet() {
        ServerPlayer p = Play.player("wall");
        // A wall for the spear to strike; restore clears it.
        Play.level().m_7731_(new BlockPos(0, 65, 5), Blocks.STONE.m_49966_(), 3);
        Play.hold(p, ModItems.DETERMINATION_SPEAR.get());
        Play.GAME.useItem(p, InteractionHand.MAIN_HAND);
        UndyneSpearEntity spear = Play.all(UndyneSpearEntity.class).get(0);
        // Filling all 36 main slots with full stacks after the throw leaves the returning spear no
        // room.
        for (int i = 0; i < 36; i++) p.m_150109_().f_35974_.set(i, new ItemStack(Items.STONE, 64));

        assertTrue(tickUntil(40, spear::m_213877_));
        assertEquals(0, held(p, ModItems.DETERMINATION_SPEAR.get()));
        ItemEntity back = Play.all(ItemEntity.class).stream()
                .filter(i -> i.m_32055_().m_150930_(ModItems.DETERMINATION_SPEAR.get())).findFirst().orElseThrow();
        // With no room, the spear must land as an item within 2 blocks of the player. No plain
        // Undyne Spear may appear in its place.
        assertTrue(back.m_20270_(p) < 2.0F, "dropped at the owner");
        assertFalse(dropped(ModItems.UNDYNE_SPEAR.get()));
    }

    @Test
    void fishOnSandSummonsUndyneWhoSlashesThrowsVolleysAndRaisesSpikes() {
        ServerPlayer p = Play.player("fisher");
        p.m_7678_(3.5, 64, 6.0, 0.0F, 0.0F);
        BlockPos sand = new BlockPos(3, 63, 3);
        Play.level().m_7731_(sand, Blocks.SAND.m_49966_(), 3);
        Play.hold(p, Items.STONE);
        // A non-fish item used on sand, then cod used on plain ground, are the two negative cases
        // checked just below.
        Play.GAME.useOnBlock(p, InteractionHand.MAIN_HAND, sand);
        ItemStack cod = Play.hold(p, Items.COD);
        // Two cod, so that exactly one left afterwards shows the summon uses one.
        cod.m_41764_(2);
        Play.GAME.useOnBlock(p, InteractionHand.MAIN_HAND, new BlockPos(0, 63, 3));
        assertTrue(Play.all(UndyneEntity.class).isEmpty(), "only a fish on sand calls her");

        Play.GAME.useOnBlock(p, InteractionHand.MAIN_HAND, sand);
        assertEquals(1, cod.m_41613_());
        UndyneEntity undyne = Play.all(UndyneEntity.class).get(0);
        // She stands centred on top of the sand block: (3, 63, 3) gives (3.5, 64, 3.5).
        assertEquals(new net.minecraft.world.phys.Vec3(3.5, 64, 3.5), undyne.m_20182_());
        Play.tick(1);
        assertTrue(undyne.m_21205_().m_150930_(ModItems.UNDYNE_SPEAR.get()));
        // Exactly one boss bar is shown to the player, and it is red.
        assertEquals(List.of(BossEvent.BossBarColor.RED), ServerBossEvent.shownToForHost(p).stream().map(BossEvent::m_18862_).toList());

        // The player stands within the slash radius, in front of her: a 20-tick charge, then the slash.
        assertTrue(tickUntil(25, () -> p.m_21223_() < 20.0F));
        // The slash leaves 5 of 20, a 15-point hit. It also adds three effects at amplifiers 6, 4
        // and 1 and four MODE_TRAP spears.
        assertEquals(5.0F, p.m_21223_(), 1.0E-4F);
        assertEquals(6, p.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(4, p.m_21124_(MobEffects.f_19599_).m_19564_());
        assertEquals(1, p.m_21124_(MobEffects.f_19613_).m_19564_());
        assertEquals(4, spears(UndyneSpearEntity.MODE_TRAP));

        // Out of slash range: the volley of five circles her, then flies at the player.
        p.m_21153_(20.0F);
        // At z 14 the player is 10.5 blocks from her, which is taken as outside slash range.
        p.m_7678_(3.5, 64, 14.0, 0.0F, 0.0F);
        assertTrue(tickUntil(30, () -> spears(UndyneSpearEntity.MODE_SUMMON) > 0));
        assertEquals(5, spears(UndyneSpearEntity.MODE_SUMMON));
        assertTrue(tickUntil(40, () -> p.m_21223_() < 20.0F), "a volley spear hits");

        // Ground spikes: a ring marker under the player, which rises as a spike after the warning.
        p.m_21153_(20.0F);
        assertTrue(tickUntil(40, () -> spears(UndyneSpearEntity.MODE_RING) > 0));
        UndyneSpearEntity ring = Play.all(UndyneSpearEntity.class).stream()
                .filter(s -> s.getMode() == UndyneSpearEntity.MODE_RING).findFirst().orElseThrow();
        // The ring marker must share the player's x to within 1e-6.
        assertEquals(p.m_20185_(), ring.m_20185_(), 1.0E-6);
        assertTrue(tickUntil(50, () -> spears(UndyneSpearEntity.MODE_GROUND) > 0));
        assertTrue(tickUntil(10, () -> p.m_21223_() < 20.0F), "the spike hits");
        assertTrue(p.m_20184_().f_82480_ > 0.0, "and knocks the player up");
    }

    /**
     * With a base chance of 0 and an LV chance of 100, only the killer's LV decides whether she
     * turns undying. The two tests below bracket that threshold with LV 19 and LV 20.
     */
    private UndyneEntity killWithLv(ServerPlayer killer, int lv) {
        set(Config.UNDYNE_UNDYING_CHANCE_PERCENT, 0.0);
        set(Config.UNDYNE_UNDYING_LV_CHANCE_PERCENT, 100.0);
        LoveSystem.setLevel(killer, lv);
        // Out of her 32-block search, within the 40 blocks her lines carry.
        killer.m_7678_(0.5, 64, 36.5, 0.0F, 0.0F);
        UndyneEntity undyne = Play.spawn(ModEntities.UNDYNE.get(), 0.5, 64, 0.5);
        Play.tick(1);
        // A 1e9 hit from the killer; the hurt call must accept it.
        assertTrue(undyne.m_6469_(Play.level().m_269111_().m_269075_(killer), 1.0E9F));
        return undyne;
    }

    @Test
    void belowTheLvThresholdSheStandsThenMeltsAndDropsHerSpear() {
        set(Config.UNDYNE_DEATH_DELAY_SECONDS, 1.0);
        ServerPlayer p = Play.player("hero");
        UndyneEntity undyne = killWithLv(p, 19);

        assertFalse(undyne.isUndying());
        assertFalse(undyne.m_213877_());
        // Instead of dying she is held at 1 and stays in the world.
        assertEquals(1.0F, undyne.m_21223_());
        assertTrue(ServerBossEvent.shownToForHost(p).isEmpty(), "her death goes through the death event");
        assertFalse(undyne.m_6469_(Play.level().m_269111_().m_269075_(p), 100.0F), "no damage while dying");
        // The death delay is 1 second, or 20 ticks. After 19 ticks she still stands, and after 2
        // more she melts.
        Play.tick(19);
        assertFalse(undyne.isMelting(), "stands for the death delay");
        Play.tick(2);
        assertTrue(undyne.isMelting());
        assertTrue(tickUntil(60, undyne::m_213877_));
        assertTrue(dropped(ModItems.UNDYNE_SPEAR.get()));
        assertFalse(dropped(ModItems.DETERMINATION_SPEAR.get()));
        // A killer below the threshold gets no messages.
        assertTrue(Play.messageKeys(p).isEmpty());
    }

    @Test
    void aLvTwentyKillerMakesHerUndyingAndHerSecretMeltDropsTheDeterminationSpear() {
        set(Config.UNDYNE_UNDYING_DURATION_SECONDS, 1.0);
        ServerPlayer p = Play.player("genocide");
        UndyneEntity undyne = killWithLv(p, 20);

        assertTrue(undyne.isUndying());
        assertEquals(undyne.m_21233_(), undyne.m_21223_());
        // Her attack is switched to the undying value from the config.
        assertEquals(Config.undyneUndyingAttack(), undyne.m_21051_(Attributes.f_22281_).m_22115_());
        assertEquals("entity.determination_extractor_addon_1792152400.undyne_undying", Play.key(undyne.m_7770_()));
        assertFalse(undyne.m_6469_(Play.level().m_269111_().m_269075_(p), 1.0E9F), "undying takes no damage");

        // The bound allows 20 ticks of undying, four melt stages of undyneMeltTicks each, and 5
        // spare ticks.
        assertTrue(tickUntil(20 + 4 * Config.undyneMeltTicks() + 5, undyne::m_213877_));
        String ns = "message.determination_extractor_addon.";
        assertEquals(List.of(ns + "undyne_undying_taunt", ns + "undyne_melt_line1", ns + "undyne_melt_line2",
                ns + "undyne_melt_line3", ns + "undyne_melt_line4"), Play.messageKeys(p));
        assertTrue(dropped(ModItems.DETERMINATION_SPEAR.get()));
        assertFalse(dropped(ModItems.UNDYNE_SPEAR.get()));
    }
}
