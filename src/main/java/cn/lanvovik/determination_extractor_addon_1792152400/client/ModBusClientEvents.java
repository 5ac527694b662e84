/*
 * Hooks client-only registration into the mod event bus: two HUD overlays, the key mappings from
 * CrossBoneKeys, and a renderer factory for each custom entity type. Forge calls each static
 * handler during client setup, so changes here only take effect at startup. The entity types are
 * read from their ModEntities suppliers inside the handler, when the renderer event fires.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.client;

import cn.lanvovik.determination_extractor_addon_1792152400.ModEntities;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** MOD 总线客户端事件：HUD 叠层、按键与实体渲染器注册。 */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModBusClientEvents {

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // Both overlays are anchored above the vanilla food bar. The string ids must stay unique
        // within this mod's namespace.
        event.registerAbove(VanillaGuiOverlay.FOOD_LEVEL.id(), "mental_illness_sanity", new SanityHudOverlay());
        event.registerAbove(VanillaGuiOverlay.FOOD_LEVEL.id(), "tp_gauge", new TpHudOverlay());
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Key mapping creation is delegated so CrossBoneKeys keeps its own list of mappings.
        CrossBoneKeys.register(event);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.GIANT_BONE.get(), GiantBoneRenderer::new);
        event.registerEntityRenderer(ModEntities.KRIS_DROWNED.get(), KrisDrownedRenderer::new);
        event.registerEntityRenderer(ModEntities.LELIALS.get(), LelialsRenderer::new);
        event.registerEntityRenderer(ModEntities.UNDYNE.get(), UndyneRenderer::new);
        event.registerEntityRenderer(ModEntities.UNDYNE_SPEAR.get(), UndyneSpearRenderer::new);
        // The ketchup bullet has no dedicated class; it uses the vanilla thrown-item renderer at
        // 1.6 scale, and the true flag draws it at full brightness.
        event.registerEntityRenderer(ModEntities.KETCHUP_BULLET.get(),
                ctx -> new ThrownItemRenderer<>(ctx, 1.6F, true));
        event.registerEntityRenderer(ModEntities.SIGNBOARD.get(), SignboardRenderer::new);
        event.registerEntityRenderer(ModEntities.KETCHUP.get(), KetchupBlobRenderer::new);
    }
}
