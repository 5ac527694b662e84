/*
 * Tests the client renderers by spawning or building each subject and recording a frame of what
 * was drawn. `items` and `modelTextures` turn a frame into strings, pairing each item id with its
 * display context and listing each model's texture path. The first test checks that the set of
 * addon entity types matches its expected map exactly and that each type draws what the map says.
 * Later tests cover Undyne's undying texture, the states of her spears, the God Spear item
 * renderer, and Blue Pickup decorations added after the pickup was summoned. Every draw must leave
 * the pose stack depth at 0.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.UndyneEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.UndyneSpearEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.BluePickupEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQuality;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.client.ClientHost;
import standin.client.Frame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Renderers: entity renderers, the God Spear item renderer, Blue Pickup decorations. */
class RendererTest {
    /**
     * Namespace used both to filter the registered entity types and to build the expected texture
     * location.
     */
    private static final String NS = DeterminationExtractorAddon.MODID;

    private static List<String> items(Frame frame) {
        List<String> out = new ArrayList<>();
        for (ItemRenderer.Rendered r : frame.items()) {
            // Each entry reads like "bone FIXED": the registry path of the item, then the display
            // context it was drawn in.
            out.add(ForgeRegistries.ITEMS.getKey(r.stack().m_41720_()).m_135815_() + " " + r.context());
        }
        return out;
    }

    private static List<String> modelTextures(Frame frame) {
        // Only the path of each model's texture is kept, so the expected values leave out the
        // namespace.
        return frame.models().stream().map(m -> m.type().textureForHost().m_135815_()).toList();
    }

    @Test
    void everyAddonEntityIsDrawnThroughItsOwnRenderer() {
        Play.player("viewer");
        // What each type's renderer draws: a skinned model (texture) and/or items (id, display context).
        Map<String, String> expected = new LinkedHashMap<>();
        // Each value joins the model-texture list and the item list in the form that `drawn`
        // builds below.
        expected.put("six_soul_flower", "[textures/entity/six_soul_flower.png] []");
        expected.put("flower_clone", "[textures/entity/six_soul_flower_clone.png] []");
        expected.put("giant_bone", "[] [bone FIXED]");
        expected.put("kris_drowned", "[textures/entity/kris_drowned.png] [kirisaki_knife THIRD_PERSON_RIGHT_HAND]");
        expected.put("lelials", "[textures/entity/lelials.png] []");
        expected.put("undyne", "[textures/entity/undyne.png] [undyne_spear THIRD_PERSON_RIGHT_HAND]");
        expected.put("undyne_spear", "[] [undyne_spear FIXED]");
        expected.put("ketchup_bullet", "[] [ketchup_bullet_display GROUND]");
        expected.put("signboard", "[] [signboard_display FIXED]");
        expected.put("ketchup", "[] [ketchup_blob_display FIXED]");

        List<EntityType<?>> types = ForgeRegistries.ENTITY_TYPES.getValues().stream()
                .filter(t -> ForgeRegistries.ENTITY_TYPES.getKey(t).m_135827_().equals(NS)).toList();
        // The type set must match the map keys exactly, so a new addon entity type without an
        // entry here fails the test, and so does an entry with no type.
        assertEquals(expected.keySet(), types.stream().map(t -> ForgeRegistries.ENTITY_TYPES.getKey(t).m_135815_())
                .collect(java.util.stream.Collectors.toSet()));
        Map<String, Entity> spawned = new LinkedHashMap<>();
        // Types are placed 8 blocks apart along x at z 40, so that their bodies do not overlap.
        int x = 8;
        for (EntityType<?> type : types) {
            spawned.put(ForgeRegistries.ENTITY_TYPES.getKey(type).m_135815_(), Play.spawn(type, x, 64, 40));
            x += 8;
        }
        Play.tick(1); // Kris and Undyne take up their weapons
        Map<String, String> drawn = new LinkedHashMap<>();
        spawned.forEach((id, e) -> {
            // A type with no registered renderer fails here with its id in the message.
            assertNotNull(ClientHost.renderers().get(e.m_6095_()), id + " has a renderer");
            Frame frame = ClientHost.renderEntity(e);
            // A renderer that pushes the pose stack more times than it pops leaves a depth other
            // than 0.
            assertEquals(0, frame.poseDepth(), id + " leaves the pose stack balanced");
            drawn.put(id, modelTextures(frame) + " " + items(frame));
        });
        assertEquals(expected, drawn);
    }

    @Test
    void undyneAndHerSpearsAreDrawnAsTheyAreNow() {
        ServerPlayer p = Play.player("watcher");
        p.m_7678_(0.5, 64, 40.5, 0.0F, 0.0F);
        double chance = Config.UNDYNE_UNDYING_CHANCE_PERCENT.get();
        // At a 100% undying chance, the huge damage below must send her into the undying state.
        // The old chance is put back in `finally`, even if the hit throws.
        Config.UNDYNE_UNDYING_CHANCE_PERCENT.set(100.0);
        UndyneEntity undyne = Play.spawn(ModEntities.UNDYNE.get(), 0.5, 64, 0.5);
        try {
            undyne.m_6469_(Play.level().m_269111_().m_269075_(p), 1.0E9F);
        } finally {
            Config.UNDYNE_UNDYING_CHANCE_PERCENT.set(chance);
        }
        // In the undying state, she is drawn with her undying texture.
        assertEquals(new ResourceLocation(NS, "textures/entity/undyne_undying.png"), ClientHost.renderEntity(undyne).texture());

        UndyneSpearEntity spike = Play.spawn(ModEntities.UNDYNE_SPEAR.get(), 4.5, 64, 4.5);
        // Variant and mode are set together so that the ring item is drawn in its ring pose.
        spike.setVariant(UndyneSpearEntity.VARIANT_RING);
        spike.setMode(UndyneSpearEntity.MODE_RING);
        Frame ring = ClientHost.renderEntity(spike);
        assertEquals(List.of("spear_ring FIXED"), items(ring));
        // The scale call is found in the recorded pose calls as text.
        assertTrue(ring.poseCalls().contains("scale 1.6 1.6 1.6"), "the ring lies flat, enlarged: " + ring.poseCalls());

        spike.setVariant(UndyneSpearEntity.VARIANT_GROUND);
        spike.setMode(UndyneSpearEntity.MODE_GROUND);
        // Switching to ground mode starts the rise, and after 8 ticks it is complete.
        Play.tick(8); // the spike rises over 8 steps
        Frame risen = ClientHost.renderEntity(spike);
        assertEquals(List.of("ground_spear FIXED"), items(risen));
        assertTrue(risen.poseCalls().contains("scale 0.85 2.0 0.85"), "fully risen: " + risen.poseCalls());
    }

    @Test
    void theGodSpearItemIsATridentModelTintedInASoulColour() {
        Play.player("holder");
        // Renders the item stack directly in the GUI context, with no entity involved.
        Frame frame = ClientHost.renderItem(new ItemStack(ModItems.GOD_SPEAR.get()),
                ItemDisplayContext.GUI);
        // The first drawn item must use a custom renderer rather than a baked item model.
        assertTrue(frame.items().get(0).customRenderer());
        assertEquals(1, frame.models().size());
        Frame.Model model = frame.models().get(0);
        // The texture comes from the base mod's namespace, not the addon's.
        assertEquals(new ResourceLocation("determination_extractor_mod_1789827457", "textures/entity/imperial_trident.png"),
                model.type().textureForHost());
        assertTrue(model.model().startsWith("minecraft:trident"), model.model());
        // Rebuilds a 0xRRGGBB value from the float channels; for example, channels 1.0, 0.5 and
        // 0.0 round to 255, 128 and 0, giving 0xFF8000.
        int rgb = Math.round(model.red() * 255) << 16 | Math.round(model.green() * 255) << 8 | Math.round(model.blue() * 255);
        // The tint must equal the colour of some soul quality, and a failure prints the value in
        // hex.
        assertTrue(Arrays.stream(SoulQuality.values()).anyMatch(q -> q.color() == rgb), Integer.toHexString(rgb));
        assertTrue(frame.poseCalls().contains("scale 2.0 -2.0 -2.0"));
        assertEquals(0, frame.poseDepth());
    }

    @Test
    void anUpgradedBluePickupCarriesItsDecorations() {
        // Netherite (1) and slime (4) from the anvil: a block on top, a slime ball at each corner.
        ServerPlayer p = Play.player("driver");
        // Holds a fresh key and keeps a separate stack of it to pass through the anvil.
        ItemStack key = Play.hold(p, cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems.BLUE_PICKUP.get()).m_41777_();
        Play.GAME.useItem(p, InteractionHand.MAIN_HAND);
        Entity pickup = Play.level().entitiesForHost().stream()
                .filter(e -> e instanceof BluePickupEntity).findFirst().orElseThrow();
        assertEquals(List.of(), items(ClientHost.renderEntity(pickup)), "a plain pickup has none");

        for (Item material : List.of(Items.f_42418_, Items.f_42518_)) {
            // Each anvil step takes the previous output, so both flags build up on the key.
            key = Play.GAME.anvil(p, key, new ItemStack(material)).getOutput();
        }
        p.m_21008_(InteractionHand.MAIN_HAND, key);
        // Waits out the key's cooldown so that the second use goes through.
        Play.tick(20); // the key's cooldown
        Play.GAME.useItem(p, InteractionHand.MAIN_HAND);
        // The second use of the upgraded key must bring the decorations onto the pickup summoned
        // earlier.
        Frame frame = ClientHost.renderEntity(pickup);
        assertEquals(List.of("netherite_block FIXED", "slime_ball FIXED", "slime_ball FIXED", "slime_ball FIXED", "slime_ball FIXED"),
                items(frame));
        assertEquals(0, frame.poseDepth());
    }
}
