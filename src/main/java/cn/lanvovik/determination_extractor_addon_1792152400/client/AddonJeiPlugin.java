/*
 * Adds a JEI information page to 21 items, each linked to a translation key under the addon's jei
 * namespace. JEI finds the class through its plugin annotation and identifies it by the fixed id.
 * It then calls registerRecipes to collect the pages. Every entry pairs an item stack with the
 * vanilla item-stack ingredient type and a translatable component. Most items come from the
 * addon's registry; two come from the base mod's registry.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.client;

import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Registers JEI info pages for the addon's items.
 */
@JeiPlugin
public class AddonJeiPlugin implements IModPlugin {

    /**
     * Plugin id in the addon's namespace. JEI uses it to tell this plugin apart from others, so it
     * must stay unique and unchanged.
     */
    private static final ResourceLocation UID =
            new ResourceLocation("determination_extractor_addon_1792152400", "jei_plugin");

    /**
     * Returns the same constant on every call, giving JEI one fixed id for this plugin.
     */
    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    /**
     * Each get() resolves a registered item, so this depends on item registration being finished
     * before JEI calls it. A translation key missing from the language files appears as the raw
     * key text on the info page.
     */
    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Keys follow the pattern jei.<addon id>.<item name>. Renaming an item's key means
        // updating the language files to match.
        registration.addIngredientInfo(
                new ItemStack(ModItems.I_HAVE_MENTAL_ILLNESS.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.i_have_mental_illness")
        );
        registration.addIngredientInfo(
                new ItemStack(ModItems.FFTBO.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.fftbo")
        );
        registration.addIngredientInfo(
                new ItemStack(ModItems.HARDMODE.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.hardmode")
        );
        registration.addIngredientInfo(
                new ItemStack(ModItems.FATAL_ERROR.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.fatal_error")
        );
        registration.addIngredientInfo(
                new ItemStack(ModItems.CUSTARD_TART.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.custard_tart")
        );
        registration.addIngredientInfo(
                new ItemStack(ModItems.GOD_SPEAR.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.god_spear")
        );
        // The god heart is a base-mod item, but its text key is in the addon namespace, so the
        // addon's language file has to supply that text.
        registration.addIngredientInfo(
                new ItemStack(cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems.GOD_HEART.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.god_heart")
        );
        registration.addIngredientInfo(
                new ItemStack(ModItems.SUSIE_IDEA.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.susie_idea")
        );
        registration.addIngredientInfo(
                new ItemStack(ModItems.TP_MAGIC.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.tp_magic")
        );
        registration.addIngredientInfo(
                new ItemStack(ModItems.SOUL_MAGIC.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.soul_magic")
        );
        registration.addIngredientInfo(
                new ItemStack(ModItems.ULTIMATE_HEAL.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.ultimate_heal")
        );
        registration.addIngredientInfo(
                new ItemStack(ModItems.ERROR_TREE.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.error_tree")
        );
        registration.addIngredientInfo(
                new ItemStack(ModItems.WHERE_DID_EVERYONE_GO.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.where_did_everyone_go")
        );
        registration.addIngredientInfo(
                new ItemStack(ModItems.CROSS_BONE.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.cross_bone")
        );
        registration.addIngredientInfo(
                new ItemStack(ModItems.KETCHUP_GUN.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.ketchup_gun")
        );
        // Spawn-egg pages use keys named after the entity without the spawn-egg suffix. For
        // example, KRIS_DROWNED_SPAWN_EGG uses the key ending in kris_drowned.
        registration.addIngredientInfo(
                new ItemStack(ModItems.KRIS_DROWNED_SPAWN_EGG.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.kris_drowned")
        );
        registration.addIngredientInfo(
                new ItemStack(ModItems.LELIALS_SPAWN_EGG.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.lelials")
        );
        registration.addIngredientInfo(
                new ItemStack(ModItems.UNDYNE_SPAWN_EGG.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.undyne")
        );
        // The spear and the Undyne spawn egg above get separate pages with separate keys.
        registration.addIngredientInfo(
                new ItemStack(ModItems.UNDYNE_SPEAR.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.undyne_spear")
        );
        registration.addIngredientInfo(
                new ItemStack(ModItems.DETERMINATION_SPEAR.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.determination_spear")
        );
        // Another base-mod item, described under an addon key just like the god heart.
        registration.addIngredientInfo(
                new ItemStack(cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems.BLUE_PICKUP.get()),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.determination_extractor_addon_1792152400.blue_pickup")
        );
    }
}
