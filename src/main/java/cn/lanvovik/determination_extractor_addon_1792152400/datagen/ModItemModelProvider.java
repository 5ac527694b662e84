/*
 * Generates item model files for the addon's items during data generation. Most items get a flat
 * model through basicItem, while the three spawn eggs get models that inherit the vanilla spawn
 * egg template.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.datagen;

import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;

import net.minecraft.data.PackOutput;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModItemModelProvider extends ItemModelProvider {
    public ModItemModelProvider(PackOutput output, ExistingFileHelper helper) {
        super(output, "determination_extractor_addon_1792152400", helper);
    }

    @Override
    protected void registerModels() {
        // basicItem builds each model from the item's registry name, so every item listed here
        // needs a texture under that name.
        basicItem(ModItems.I_HAVE_MENTAL_ILLNESS.get());
        basicItem(ModItems.FFTBO.get());
        basicItem(ModItems.HARDMODE.get());
        basicItem(ModItems.FATAL_ERROR.get());
        basicItem(ModItems.CUSTARD_TART.get());
        basicItem(ModItems.SUSIE_IDEA.get());
        basicItem(ModItems.TP_MAGIC.get());
        basicItem(ModItems.SOUL_MAGIC.get());

        basicItem(ModItems.ULTIMATE_HEAL.get());
        basicItem(ModItems.ERROR_TREE.get());
        basicItem(ModItems.WHERE_DID_EVERYONE_GO.get());
        basicItem(ModItems.CROSS_BONE.get());
        // 刷怪蛋
        withExistingParent("kris_drowned_spawn_egg", mcLoc("item/template_spawn_egg"));
        // Spawn eggs are named by string, so these names must match the registered item ids; the
        // template parent supplies their look, so no texture is needed.
        withExistingParent("lelials_spawn_egg", mcLoc("item/template_spawn_egg"));

        // UNDYNE 相关物品
        basicItem(ModItems.UNDYNE_SPEAR.get());
        basicItem(ModItems.DETERMINATION_SPEAR.get());
        basicItem(ModItems.SPEAR_BULLET.get());
        basicItem(ModItems.GROUND_SPEAR.get());
        basicItem(ModItems.SPEAR_RING.get());

        // Undyne 刷怪蛋
        withExistingParent("undyne_spawn_egg", mcLoc("item/template_spawn_egg"));
    }
}
