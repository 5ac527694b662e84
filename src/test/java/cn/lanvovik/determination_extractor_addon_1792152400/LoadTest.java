/*
 * Checks that loading the addon registers everything it claims. It counts registry entries under
 * the addon's id for items, entity types, sounds and effects. It checks the Golden Flower block
 * and its block entity, default attributes for each living entity, the creative tab's contents,
 * the packet count on the network channel, and both mixin configs. The mixins are shown to have
 * taken effect because the base mod's Sans and Asgore entities now implement the addon's access
 * interfaces.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.AsgoreGodAccess;
import cn.lanvovik.determination_extractor_addon_1792152400.flower.FlowerMod;
import cn.lanvovik.determination_extractor_addon_1792152400.network.ModNetwork;
import cn.lanvovik.determination_extractor_addon_1792152400.sans.SansAuraAccess;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.AsgoreEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.SansBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.item.ModCreativeTabs;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.ModLoader;
import standin.agent.MixinAgent;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The addon loads through its @Mod class. */
class LoadTest {
    private static final String MODID = DeterminationExtractorAddon.MODID;

    private static long count(net.minecraftforge.registries.IForgeRegistry<?> registry) {
        // Counts only the keys whose namespace is the addon's id, so entries from the base mod or
        // vanilla are left out.
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals(MODID)).count();
    }

    @Test
    void loadsRegistriesAttributesTabPacketsAndMixins() {
        // Called only for its setup; the level it returns is not used.
        Play.level();
        assertTrue(ModLoader.mods().containsKey(MODID));
        // Each count is written as two groups of entries under the addon's id; totals are 29
        // items, 10 entity types, 3 sounds and 1 effect.
        assertEquals(26 + 3, count(ForgeRegistries.ITEMS));
        assertEquals(8 + 2, count(ForgeRegistries.ENTITY_TYPES));
        assertEquals(2 + 1, count(ForgeRegistries.SOUND_EVENTS));
        assertEquals(1, count(ForgeRegistries.MOB_EFFECTS));
        assertTrue(ForgeRegistries.BLOCKS.containsKey(new ResourceLocation(MODID, "golden_flower")));
        // The block entity type must accept the Golden Flower's default state, which links the
        // block to its block entity.
        assertTrue(FlowerMod.GOLDEN_FLOWER_BE != null && FlowerMod.GOLDEN_FLOWER_BE.m_155262_(FlowerMod.GOLDEN_FLOWER.m_49966_()));

        for (var type : List.of(ModEntities.KRIS_DROWNED.get(), ModEntities.LELIALS.get(), ModEntities.UNDYNE.get(),
                ModEntities.SIGNBOARD.get(), ModEntities.KETCHUP.get(), FlowerMod.SIX_SOUL_FLOWER, FlowerMod.FLOWER_CLONE)) {
            // Each type must have default attributes, or it cannot be spawned as a living entity.
            assertTrue(DefaultAttributes.m_22301_(type), type + " has attributes");
        }

        List<ItemStack> tab = ModLoader.tabContents(ModCreativeTabs.DURIAN_UT_GOD.get());
        assertTrue(tab.stream().anyMatch(s -> s.m_150930_(ModItems.CROSS_BONE.get())));
        assertTrue(tab.stream().anyMatch(s -> s.m_150930_(FlowerMod.FLOWER_DREAM)));
        // 22 of the addon's 29 items appear in the tab; entries from other namespaces are not
        // counted.
        assertEquals(19 + 3, tab.stream().filter(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135827_().equals(MODID)).count());

        assertEquals(3, ModNetwork.CHANNEL.messagesForHost().size());

        // Both mixin configs must be registered; containsAll allows other configs to be listed
        // alongside them.
        assertTrue(MixinAgent.configsForHost().containsAll(List.of(MODID + ".mixins.json", MODID + ".flower.mixins.json")));
        assertTrue(SansAuraAccess.class.isAssignableFrom(SansBossEntity.class));
        assertTrue(AsgoreGodAccess.class.isAssignableFrom(AsgoreEntity.class));
    }
}
