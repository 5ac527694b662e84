/*
 * Binds client renderers to the boss entity and to its clone on the mod event bus. register pairs
 * each entity type with a renderer class. Each constructor builds a PlayerModel from the same
 * model layer, and each renderer returns one fixed texture for every entity it draws. The two
 * renderers differ only in texture and shadow radius.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower.client;

import cn.lanvovik.determination_extractor_addon_1792152400.flower.FlowerCloneEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.flower.FlowerMod;
import cn.lanvovik.determination_extractor_addon_1792152400.flower.SixSoulFlowerEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only renderers attached via {@link EntityRenderersEvent.RegisterRenderers}.
 * Both entities render with the vanilla player model.
 */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class FlowerRenderers {
    /**
     * A private constructor, because the class only holds the static event handler and the nested
     * renderer types.
     */
    private FlowerRenderers() {}

    @SubscribeEvent
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor references act as providers, which the game calls with a Context
        // whenever it builds these renderers.
        event.registerEntityRenderer(FlowerMod.SIX_SOUL_FLOWER, FlowerRenderer::new);
        event.registerEntityRenderer(FlowerMod.FLOWER_CLONE, CloneRenderer::new);
    }

    public static class FlowerRenderer extends HumanoidMobRenderer<SixSoulFlowerEntity, PlayerModel<SixSoulFlowerEntity>> {
        /**
         * The texture sits under the mod's namespace, and every boss entity shares it whatever its
         * state.
         */
        private static final ResourceLocation TEXTURE =
            new ResourceLocation("determination_extractor_addon_1792152400", "textures/entity/six_soul_flower.png");

        public FlowerRenderer(EntityRendererProvider.Context context) {
            // The model part comes from the Context for ModelLayers.f_171166_. The last argument,
            // 0.6f, is the shadow radius passed to HumanoidMobRenderer.
            super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true), 0.6f);
        }

        @Override
        public ResourceLocation m_5478_(SixSoulFlowerEntity entity) {
            return TEXTURE;
        }
    }

    public static class CloneRenderer extends HumanoidMobRenderer<FlowerCloneEntity, PlayerModel<FlowerCloneEntity>> {
        private static final ResourceLocation TEXTURE =
            new ResourceLocation("determination_extractor_addon_1792152400", "textures/entity/six_soul_flower_clone.png");

        public CloneRenderer(EntityRendererProvider.Context context) {
            // The model setup is the same as FlowerRenderer's; only the shadow radius is smaller,
            // at 0.4f, and the texture differs.
            super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true), 0.4f);
        }

        @Override
        public ResourceLocation m_5478_(FlowerCloneEntity entity) {
            return TEXTURE;
        }
    }
}
