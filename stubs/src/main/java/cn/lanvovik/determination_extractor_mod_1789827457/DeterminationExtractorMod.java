// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
// The base mod sets its bosses' stats far past vanilla, so it raises the ceilings of max health,
// attack damage and armour (to the largest double, above every range in the addon's config).
package cn.lanvovik.determination_extractor_mod_1789827457;

import cn.lanvovik.determination_extractor_mod_1789827457.effect.ModEffects;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.AsgoreEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.BluePickupEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.CharaBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.FriskEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.ModEntities;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.PapyrusEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.PinkEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.SansBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.TorielEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.item.ModCreativeTabs;
import cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems;
import cn.lanvovik.determination_extractor_mod_1789827457.particle.ModParticles;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegistryObject;

/** The base mod's entry class: registers its items, entities, effects, particles and creative tab. */
@Mod(DeterminationExtractorMod.MODID)
public class DeterminationExtractorMod {
    public static final String MODID = "determination_extractor_mod_1789827457";

    public DeterminationExtractorMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(bus);
        ModEntities.ENTITIES.register(bus);
        ModEffects.EFFECTS.register(bus);
        ModParticles.PARTICLES.register(bus);
        ModCreativeTabs.TABS.register(bus);
        Attributes.f_22276_.f_22308_ = Double.MAX_VALUE;
        Attributes.f_22281_.f_22308_ = Double.MAX_VALUE;
        Attributes.f_22284_.f_22308_ = Double.MAX_VALUE;
    }

    /** Mod-bus events: entity attributes and the creative tab's contents. */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModBusEvents {
        private ModBusEvents() {
        }

        @SubscribeEvent
        public static void onAttributes(EntityAttributeCreationEvent event) {
            event.put(ModEntities.ASGORE.get(), AsgoreEntity.createAttributes().m_22265_());
            event.put(ModEntities.SANS.get(), SansBossEntity.createAttributes().m_22265_());
            event.put(ModEntities.PINK.get(), PinkEntity.createAttributes().m_22265_());
            event.put(ModEntities.CHARA.get(), CharaBossEntity.createAttributes().m_22265_());
            event.put(ModEntities.PAPYRUS.get(), PapyrusEntity.createAttributes().m_22265_());
            event.put(ModEntities.TORIEL.get(), TorielEntity.createAttributes().m_22265_());
            event.put(ModEntities.FRISK.get(), FriskEntity.createAttributes().m_22265_());
            event.put(ModEntities.BLUE_PICKUP.get(), BluePickupEntity.createAttributes().m_22265_());
        }

        @SubscribeEvent
        public static void onBuildTab(BuildCreativeModeTabContentsEvent event) {
            if (!event.getTabKey().equals(ModCreativeTabs.DURIAN_UT_GOD.getKey())) return;
            for (RegistryObject<Item> item : ModItems.ALL) event.accept(item);
        }
    }

    /** Client mod-bus events: the Blue Pickup's GeckoLib renderer. */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD,
            value = net.minecraftforge.api.distmarker.Dist.CLIENT)
    public static final class ClientModBusEvents {
        private ClientModBusEvents() {
        }

        @SubscribeEvent
        public static void onRegisterRenderers(net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ModEntities.BLUE_PICKUP.get(),
                    cn.lanvovik.determination_extractor_mod_1789827457.client.BluePickupRenderer::new);
        }
    }
}
