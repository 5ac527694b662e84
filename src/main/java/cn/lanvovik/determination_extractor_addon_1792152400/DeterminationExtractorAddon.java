package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.datagen.ModItemModelProvider;
import cn.lanvovik.determination_extractor_addon_1792152400.datagen.ModItemTagsProvider;
import cn.lanvovik.determination_extractor_addon_1792152400.effect.AddonEffects;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's entry point, constructed by the loader: registers the deferred registers and the
 * common config on the mod bus, and adds the item model and tag providers to data generation.
 */
@Mod(DeterminationExtractorAddon.MODID)
public class DeterminationExtractorAddon {
    public static final String MODID = "determination_extractor_addon_1792152400";

    public DeterminationExtractorAddon() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.register(modBus);
        ModEntities.register(modBus);
        ModSounds.register(modBus);
        AddonEffects.register(modBus);
        // COMMON, so the values are loaded before attributes and gameplay read them.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        modBus.addListener(EventPriority.NORMAL, false, GatherDataEvent.class, DeterminationExtractorAddon::gatherData);
    }

    private static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        generator.addProvider(event.includeClient(),
                new ModItemModelProvider(generator.getPackOutput(), event.getExistingFileHelper()));
        generator.addProvider(event.includeServer(),
                new ModItemTagsProvider(generator.getPackOutput(), event.getLookupProvider(), event.getExistingFileHelper()));
    }
}
