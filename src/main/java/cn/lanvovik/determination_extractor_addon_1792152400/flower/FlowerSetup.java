/*
 * Handles mod-bus setup. It registers the COMMON config file during construction, gives the flower
 * and clone entity types their attribute sets, and queues the config panel hookup for common
 * setup. The attribute step reads the FlowerMod fields, so it relies on entity type registration
 * having filled them.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;

import org.slf4j.LoggerFactory;

/** 模组总线：配置注册、实体属性与通用设置。 */
@Mod.EventBusSubscriber(modid = FlowerMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class FlowerSetup {

    private FlowerSetup() {}

    /** 构造阶段注册 COMMON 配置文件。 */
    @SubscribeEvent
    public static void onConstruct(FMLConstructModEvent event) {
        try {
            // 没有活动的模组容器时不注册配置
            var loadingContext = ModLoadingContext.get();
            // With no active mod container, nothing is registered. Any throwable is logged as a
            // warning instead of stopping loading, and the panel entries are then unavailable.
            if (loadingContext.getActiveContainer() == null) return;
            loadingContext.registerConfig(ModConfig.Type.COMMON,
                    FlowerConfig.SPEC, "determination_extractor_flower.toml");
        } catch (Throwable t) {
            LoggerFactory.getLogger("deflower").warn("六魂 Flower 配置注册失败（面板条目将不可用）", t);
        }
    }

    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent event) {
        event.put(FlowerMod.SIX_SOUL_FLOWER, SixSoulFlowerEntity.createAttributes().m_22265_());
        event.put(FlowerMod.FLOWER_CLONE, FlowerCloneEntity.createAttributes().m_22265_());
    }

    /** 通用设置阶段在主线程上把配置挂接到面板。 */
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers attachToPanel to the main thread instead of running it on the
        // parallel setup thread.
        event.enqueueWork(FlowerConfig::attachToPanel);
    }
}
