/*
 * Draws the drowned Kris entity as a slim-armed player model with one fixed skin and a held-item
 * layer; ModBusClientEvents registers it as the renderer factory for the KRIS_DROWNED entity type.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.client;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.KrisDrownedEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * 溺水 Kris：复用原版玩家模型渲染。手持物品由原版
 * {@link ItemInHandLayer} 处理。
 */
public class KrisDrownedRenderer extends LivingEntityRenderer<KrisDrownedEntity, PlayerModel<KrisDrownedEntity>> {

    /**
     * Built once and returned for every entity, whatever its state.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("determination_extractor_addon_1792152400",
            "textures/entity/kris_drowned.png");

    public KrisDrownedRenderer(EntityRendererProvider.Context context) {
        // The true flag picks the slim-armed player model, and 0.5F is the shadow radius.
        super(context,
                new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true),
                0.5F);
        // Without this layer the model would be drawn with empty hands even when the entity holds
        // items.
        m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(KrisDrownedEntity entity) {
        return TEXTURE;
    }
}
