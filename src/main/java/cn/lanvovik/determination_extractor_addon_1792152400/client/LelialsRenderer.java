/*
 * Draws the Lelials entity with the slim-armed player model and one fixed texture. Unlike the Kris
 * and Undyne renderers it adds no held-item layer, so items the entity holds are not drawn.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.client;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.LelialsEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

/** Lelials：玩家模型渲染。 */
public class LelialsRenderer extends LivingEntityRenderer<LelialsEntity, PlayerModel<LelialsEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("determination_extractor_addon_1792152400",
            "textures/entity/lelials.png");

    public LelialsRenderer(EntityRendererProvider.Context context) {
        // 0.5F is the shadow radius handed to the living-entity renderer, the same value the other
        // player-model renderers use.
        super(context,
                new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true),
                0.5F);
    }

    @Override
    public ResourceLocation m_5478_(LelialsEntity entity) {
        return TEXTURE;
    }
}
