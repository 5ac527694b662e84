/*
 * Tests the anvil upgrades of the Blue Pickup key and what the summoned pickup does with them.
 * `upgraded` feeds materials through `anvil` one at a time, checking each step's XP and material
 * cost. `callAndRide` then uses the key and mounts the driver on the pickup that belongs to that
 * player. The tests check the tooltip, size, step height, tint, decorations, speed, fire trail,
 * ramming, climbing and the dragon bite. They also check that unknown flag bits are dropped when a
 * saved pickup loads. `wall` builds and removes a temporary obstacle on the pickup's forward path
 * along z.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.util.PickupMods;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.BluePickupEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.ModEntities;
import cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems;
import cn.lanvovik.determination_extractor_mod_1789827457.util.LendPowerManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.PermanentGod;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.AnvilUpdateEvent;
import org.junit.jupiter.api.Test;
import standin.client.ClientHost;
import standin.client.Frame;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Blue Pickup upgrades. */
class PickupTest {
    private static AnvilUpdateEvent anvil(ServerPlayer p, ItemStack left, Item right) {
        // Wraps the right-hand material in a one-item stack and asks the game for the anvil
        // result.
        return Play.GAME.anvil(p, left, new ItemStack(right));
    }

    /** The key after the anvil took each material in turn. */
    private static ItemStack upgraded(ServerPlayer p, Item... materials) {
        ItemStack key = new ItemStack(ModItems.BLUE_PICKUP.get());
        for (Item material : materials) {
            AnvilUpdateEvent event = anvil(p, key, material);
            // Each step works on the previous output, so flags build up one after another.
            key = event.getOutput();
            // The cost grows with the flags set after the step: the first flag costs 2 + 2 = 4 and
            // the fourth costs 2 + 8 = 10.
            assertEquals(2 + 2 * Integer.bitCount(PickupMods.readMods(key)), event.getCost());
            assertEquals(1, event.getMaterialCost());
        }
        return key;
    }

    private static BluePickupEntity callAndRide(ServerPlayer p, ItemStack key) {
        p.m_21008_(InteractionHand.MAIN_HAND, key);
        Play.GAME.useItem(p, InteractionHand.MAIN_HAND);
        // Finds the pickup whose owner UUID matches the player, so other pickups in the level are
        // ignored; `orElseThrow` fails the test if using the key spawned none.
        BluePickupEntity pickup = (BluePickupEntity) Play.level().entitiesForHost().stream()
                .filter(e -> e instanceof BluePickupEntity b && p.m_20148_().equals(b.getOwnerUUID())).findFirst().orElseThrow();
        // Interacting with the pickup mounts the driver, so movement input set later steers it.
        Play.GAME.interact(p, InteractionHand.MAIN_HAND, pickup);
        return pickup;
    }

    /** A wall across the road at z 25, or (AIR) the road cleared of the wall and the fire trail. */
    private static void wall(Block block) {
        // STONE fills only the z 25 slice, seven blocks wide and six high. AIR starts at z 0, so
        // it also clears the fire the pickup left on the way.
        for (int z = block == Blocks.AIR ? 0 : 25; z <= 25; z++)
            for (int y = 64; y < 70; y++) for (int x = -3; x <= 3; x++) Play.level().m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
    }

    @Test
    void anvilFlagsReachThePickupItsSizeLookSpeedRamFireAndClimb() {
        ServerPlayer p = Play.player("driver");
        ItemStack key = upgraded(p, Items.f_42418_, Items.f_42585_, Items.f_42518_, Items.f_42683_);
        List<Component> tooltip = new ArrayList<>();
        key.m_41720_().m_7373_(key, Play.level(), tooltip, TooltipFlag.f_256752_);
        // The first tooltip line is skipped, and each remaining line is reduced to the part of its
        // translation key after the shared prefix.
        assertEquals(List.of("anvil", "netherite", "blaze", "slime", "dragon"), tooltip.stream().skip(1)
                .map(c -> Play.key(c).substring("tooltip.determination_extractor_addon.pickup_".length())).toList());

        Zombie zombie = Play.spawn(EntityType.ZOMBIE, 0.5, 64, 12.5);
        BluePickupEntity pickup = callAndRide(p, key);
        // Four flags give bits 1, 2, 4 and 8, which sum to 15.
        assertEquals(15, PickupMods.getMods(pickup));
        assertEquals(1.5F, pickup.m_274421_(), "slime step height");
        assertEquals(1.5F, pickup.getRenderScale(), 1e-6, "netherite body");

        Frame frame = ClientHost.renderEntity(pickup);
        // Only the red channel is checked, against 0x9C scaled into 0..1, which is about 0.612.
        assertEquals(0x9C / 255.0F, frame.models().get(0).red(), 1e-6, "tint: the flags' colours averaged");
        // Seven decoration items, one of them repeated four times.
        assertEquals(List.of(Items.f_42791_, Items.f_42585_, Items.f_42518_, Items.f_42518_, Items.f_42518_, Items.f_42518_, Items.f_42683_),
                frame.items().stream().map(r -> r.stack().m_41720_()).toList(), "decorations");
        assertEquals(0, frame.poseDepth());

        // Full forward input, so the next tick moves the pickup along +z.
        p.f_20902_ = 1.0F;
        double z = pickup.m_20189_();
        Play.tick(1);
        // One tick covers 1.75 × 1.5 = 2.625 blocks, and a fire block is left at the new position.
        assertEquals(1.75 * 1.5, pickup.m_20189_() - z, 1e-6, "blaze speed");
        assertTrue(Play.level().m_8055_(pickup.m_20183_()).m_60713_(Blocks.FIRE), "blaze fire");
        // The zombie stood at z 12.5 in the path, and three more ticks bring the pickup through
        // it.
        Play.tick(3);
        assertFalse(zombie.m_6084_(), "rammed");
        wall(Blocks.STONE);
        try {
            Play.tick(8);
            // After 8 ticks, the pickup must be above y 65 and still short of the wall's z 25,
            // meaning it climbed instead of passing through.
            assertTrue(pickup.m_20186_() > 65.0 && pickup.m_20189_() < 25.0, "climbed the wall to " + pickup.m_20182_());
        } finally {
            // Clearing happens in `finally` so that a failed check does not leave the wall and
            // fire for later tests.
            wall(Blocks.AIR);
        }
    }

    @Test
    void anvilRefusesOtherItemsAndStillChargesARepeatedFlag() {
        ServerPlayer p = Play.player("anvil");
        // A material that is not a flag, or a left item that is not the key, gives an empty
        // output.
        assertTrue(anvil(p, new ItemStack(ModItems.BLUE_PICKUP.get()), Items.f_42500_).getOutput().m_41619_());
        assertTrue(anvil(p, new ItemStack(Items.STONE), Items.f_42418_).getOutput().m_41619_());
        // Both materials set the same flag, bit 2, so the result stays 2; `upgraded` has already
        // checked that the second step still cost 4 and one item.
        assertEquals(2, PickupMods.readMods(upgraded(p, Items.f_42593_, Items.f_42585_)));
    }

    @Test
    void ramSparesCreativePlayersGodsAndLentEntitiesAndTheDragonBitesASurvivor() {
        ServerPlayer p = Play.player("rammer");
        BluePickupEntity pickup = callAndRide(p, upgraded(p, Items.f_42683_));
        ServerPlayer creative = Play.another("creative"), god = Play.another("god");
        creative.m_143403_(GameType.CREATIVE);
        PermanentGod.setPermanentGod(god, true);
        // A zombie lent power by the driver, and the two spared players, stand beside the path at
        // z 9.5.
        Zombie lent = Play.spawn(EntityType.ZOMBIE, 1.5, 64, 9.5);
        LendPowerManager.lend(p, lent);
        Warden warden = Play.spawn(EntityType.WARDEN, 0.5, 64, 10.5);
        creative.m_6021_(-0.5, 64, 9.5);
        god.m_6021_(2.5, 64, 9.5);
        p.f_20902_ = 1.0F;
        Play.tick(4);
        float afterRam = warden.m_21223_();
        // The warden in the path at z 10.5 takes ram damage and survives, while each spared entity
        // keeps 20 health.
        assertTrue(afterRam < 500.0F);
        for (var spared : List.of(creative, god, lent)) assertEquals(20.0F, spared.m_21223_());

        p.f_20902_ = 0.0F;
        // With input released, the pickup stops; over 15 ticks the dragon head must damage the
        // warden again and keep it within 6 blocks (squared distance under 36).
        Play.tick(15);
        assertTrue(warden.m_21223_() < afterRam, "bitten");
        assertTrue(warden.m_20238_(pickup.m_20182_()) < 6 * 6, "held by the dragon head");
    }

    @Test
    void savedModsComeBackMaskedToTheFourFlags() {
        ServerPlayer p = Play.player("saver");
        CompoundTag saved = new CompoundTag();
        callAndRide(p, upgraded(p, Items.f_42791_, Items.f_42518_)).m_7380_(saved);
        // Adds bit 0x10 to the saved flags before loading them into a fresh entity.
        saved.m_128405_(PickupMods.MODS_KEY, saved.m_128451_(PickupMods.MODS_KEY) | 0x10);
        BluePickupEntity loaded = ModEntities.BLUE_PICKUP.get().m_20615_(Play.level());
        loaded.m_7378_(saved);
        // The two materials set bits 1 and 4, and the extra bit is dropped, leaving 5; the
        // restored step height shows the flags act after loading.
        assertEquals(5, PickupMods.getMods(loaded));
        assertEquals(1.5F, loaded.m_274421_());
    }
}
