/*
 * Handles mod-bus lifecycle events: common setup, attribute creation for the addon's five living
 * entity types, and filling the base mod's creative tab. Setup work is queued to run on the main
 * thread, not on the parallel setup thread.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.event;

import cn.lanvovik.determination_extractor_addon_1792152400.ModEntities;
import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;
import cn.lanvovik.determination_extractor_addon_1792152400.config.BaseConfigMerge;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.KetchupEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.KrisDrownedEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.LelialsEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.SignboardEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.UndyneEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.network.ModNetwork;
import cn.lanvovik.determination_extractor_mod_1789827457.item.ModCreativeTabs;

import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModBusEvents {

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // Queued in this order, so network registration is submitted before the config merge.
        event.enqueueWork(ModNetwork::register);
        event.enqueueWork(BaseConfigMerge::merge);
    }

    @SubscribeEvent
    public static void onEntityAttributes(EntityAttributeCreationEvent event) {
        // Each entity type gets an attribute supplier built from its builder; a type left out here
        // has no attributes available when it is created.
        event.put(ModEntities.KRIS_DROWNED.get(), KrisDrownedEntity.m_34328_().m_22265_());
        event.put(ModEntities.LELIALS.get(), LelialsEntity.createAttributes().m_22265_());
        event.put(ModEntities.UNDYNE.get(), UndyneEntity.createAttributes().m_22265_());
        event.put(ModEntities.SIGNBOARD.get(), SignboardEntity.createAttributes().m_22265_());
        event.put(ModEntities.KETCHUP.get(), KetchupEntity.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public static void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Only the base mod's tab receives these items; every other tab key returns at once.
        if (!event.getTabKey().equals(ModCreativeTabs.DURIAN_UT_GOD.getKey())) return;
        // Items are appended in the listed order, which is their order in the tab.
        event.accept(ModItems.I_HAVE_MENTAL_ILLNESS);
        event.accept(ModItems.FFTBO);
        event.accept(ModItems.HARDMODE);
        event.accept(ModItems.FATAL_ERROR);
        event.accept(ModItems.CUSTARD_TART);
        event.accept(ModItems.GOD_SPEAR);
        event.accept(ModItems.SUSIE_IDEA);
        event.accept(ModItems.TP_MAGIC);
        event.accept(ModItems.SOUL_MAGIC);
        event.accept(ModItems.ULTIMATE_HEAL);
        event.accept(ModItems.ERROR_TREE);
        event.accept(ModItems.WHERE_DID_EVERYONE_GO);
        event.accept(ModItems.CROSS_BONE);
        event.accept(ModItems.KETCHUP_GUN);
        event.accept(ModItems.KRIS_DROWNED_SPAWN_EGG);
        event.accept(ModItems.LELIALS_SPAWN_EGG);
        event.accept(ModItems.UNDYNE_SPAWN_EGG);
        event.accept(ModItems.UNDYNE_SPEAR);
        event.accept(ModItems.DETERMINATION_SPEAR);
    }
}
