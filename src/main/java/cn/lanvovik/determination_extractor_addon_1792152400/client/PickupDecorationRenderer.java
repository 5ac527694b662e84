/*
 * Draws extra item models onto a blue pickup entity according to a bit mask read through
 * PickupMods. Each set bit adds a fixed arrangement of items at positions in the pickup's model
 * space. render scales the pose to the entity's render scale and then calls part for each item,
 * and part translates, scales and draws one stack inside its own pose push and pop. The caller
 * must pass a pose already placed at the pickup model's centre.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.client;

import cn.lanvovik.determination_extractor_addon_1792152400.util.PickupMods;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.BluePickupEntity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * 渲染已附加在 {@link BluePickupEntity} 上的拾取物装饰：
 * 每个标志位（1、2、4、8）对应一组固定位置的物品模型。
 * 坐标均在 BluePickup 模型局部空间（模型中心 0,0,0）。
 */
public final class PickupDecorationRenderer {

    private PickupDecorationRenderer() {}

    public static void render(BluePickupEntity entity, PoseStack poseStack,
                              MultiBufferSource buffer, int packedLight) {
        int mods = PickupMods.getMods(entity);
        // A zero mask returns before any pose push, so nothing is drawn and the stack stays
        // balanced.
        if (mods == 0) return;

        // 按实体的渲染缩放同步缩放坐标系
        float modelScale = entity.getRenderScale();
        poseStack.m_85836_();
        poseStack.m_85841_(modelScale, modelScale, modelScale);

        // Bits are tested independently, so a mask of 5 draws both the bit-1 item and the four
        // bit-4 copies.
        if ((mods & 1) != 0) {
            part(new ItemStack(Items.f_42791_), poseStack, buffer, packedLight,
                    entity, 0.0, 0.9, 0.9, 0.55f);
        }
        if ((mods & 2) != 0) {
            part(new ItemStack(Items.f_42585_), poseStack, buffer, packedLight,
                    entity, 0.0, 0.55, -0.95, 0.80f);
        }
        if ((mods & 4) != 0) {
            // One stack is reused for four mirrored copies, at ±0.62 on x and ±0.55 on z.
            ItemStack slime = new ItemStack(Items.f_42518_);
            part(slime, poseStack, buffer, packedLight, entity,  0.62, 0.35,  0.55, 0.55f);
            part(slime, poseStack, buffer, packedLight, entity, -0.62, 0.35,  0.55, 0.55f);
            part(slime, poseStack, buffer, packedLight, entity,  0.62, 0.35, -0.55, 0.55f);
            part(slime, poseStack, buffer, packedLight, entity, -0.62, 0.35, -0.55, 0.55f);
        }
        if ((mods & 8) != 0) {
            part(new ItemStack(Items.f_42683_), poseStack, buffer, packedLight,
                    entity, 0.0, 1.0, -1.1, 1.20f);
        }

        // Pops the entity-scale pose pushed above, which restores the caller's pose.
        poseStack.m_85849_();
    }

    private static void part(ItemStack stack, PoseStack poseStack,
                             MultiBufferSource buffer, int packedLight,
                             BluePickupEntity entity,
                             double x, double y, double z, float scale) {
        poseStack.m_85836_();
        // The translation is applied before the per-item scale, so x, y and z are affected only by
        // the entity scale. For example, at render scale 2 the bit-8 item sits 2.0 units up, not
        // 2.4.
        poseStack.m_85837_(x, y, z);
        poseStack.m_85841_(scale, scale, scale);
        Minecraft.m_91087_().m_91291_().m_269128_(
                stack, ItemDisplayContext.FIXED, packedLight, OverlayTexture.f_118083_,
                poseStack, buffer, entity.m_9236_(), entity.m_19879_());
        poseStack.m_85849_();
    }
}
