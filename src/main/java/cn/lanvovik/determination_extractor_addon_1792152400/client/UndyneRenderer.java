/*
 * Draws Undyne with the slim-armed player model and a held-item layer, choosing between two skins
 * on every frame from the entity's isUndying state.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.client;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.UndyneEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

/** Undyne：玩家模型渲染。undying 阶段换皮肤。 */
public class UndyneRenderer extends LivingEntityRenderer<UndyneEntity, PlayerModel<UndyneEntity>> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("determination_extractor_addon_1792152400", "textures/entity/undyne.png");
    private static final ResourceLocation TEXTURE_UNDYING =
            new ResourceLocation("determination_extractor_addon_1792152400", "textures/entity/undyne_undying.png");

    public UndyneRenderer(EntityRendererProvider.Context context) {
        // The true flag picks slim arms and 0.5F is the shadow radius, the same as for the other
        // player-model renderers.
        super(context,
                new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true),
                0.5F);
        // 手持物品渲染层
        m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(UndyneEntity entity) {
        // Checked on every frame, so the skin switches as soon as the client-side entity reports
        // the undying state. Both locations are built once and only selected here.
        return entity.isUndying() ? TEXTURE_UNDYING : TEXTURE;
    }
}
