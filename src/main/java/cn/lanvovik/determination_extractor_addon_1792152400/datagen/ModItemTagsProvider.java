/*
 * Writes the item tag that marks which addon items fit the Curios durian_curio slot. The provider
 * is built with the curios namespace and fills one tag with a fixed list of items.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.datagen;

import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;
import cn.lanvovik.determination_extractor_addon_1792152400.flower.FlowerMod;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModItemTagsProvider extends ItemTagsProvider {
    // Curios 槽位标签 curios:durian_curio
    public static final TagKey<Item> DURIAN_CURIO = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("curios", "durian_curio"));

    public ModItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                               ExistingFileHelper existingFileHelper) {
        // The third argument is an already completed block tag lookup; no block tags are copied
        // into item tags here, so nothing waits on block tag generation.
        super(output, lookupProvider, CompletableFuture.completedFuture(TagsProvider.TagLookup.m_274566_()),
                "curios", existingFileHelper);
    }

    /**
     * The tag key fixes the output to curios:durian_curio; items are added one by one,
     * FLOWER_DREAM as it stands and the others read through get().
     */
    @Override
    protected void m_6577_(HolderLookup.Provider provider) {
        // Only these nine curios go into the slot tag. Other items from ModItems are left out.
        m_206424_(DURIAN_CURIO).m_255179_(
                ModItems.I_HAVE_MENTAL_ILLNESS.get(),
                ModItems.FFTBO.get(),
                ModItems.HARDMODE.get(),
                ModItems.FATAL_ERROR.get(),
                ModItems.TP_MAGIC.get(),
                ModItems.ERROR_TREE.get(),
                ModItems.WHERE_DID_EVERYONE_GO.get(),
                ModItems.CROSS_BONE.get(),
                FlowerMod.FLOWER_DREAM
        );
    }
}
