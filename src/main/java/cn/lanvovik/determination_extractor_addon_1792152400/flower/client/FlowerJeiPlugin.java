/*
 * A JEI plugin that adds an information page to the golden flower item and to the flower dream
 * item. JEI finds the plugin through @JeiPlugin, identifies it by UID and then calls
 * registerRecipes.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower.client;

import cn.lanvovik.determination_extractor_addon_1792152400.flower.FlowerMod;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@JeiPlugin
public class FlowerJeiPlugin implements IModPlugin {
    /**
     * This fixed identifier is returned from getPluginUid, and JEI uses it to tell this plugin
     * apart from others.
     */
    private static final ResourceLocation UID = new ResourceLocation("determination_extractor_addon_1792152400", "flower_patch");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Each page is added only when its FlowerMod item field is non-null at registration time,
        // so no ItemStack is ever built from null.
        if (FlowerMod.GOLDEN_FLOWER_ITEM != null) {
            registration.addIngredientInfo(new ItemStack(FlowerMod.GOLDEN_FLOWER_ITEM),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.golden_flower"));
        }
        if (FlowerMod.FLOWER_DREAM != null) {
            registration.addIngredientInfo(new ItemStack(FlowerMod.FLOWER_DREAM),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.flower_dream"));
        }
    }
}
