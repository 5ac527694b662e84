/*
 * Draws the spear entity as whatever item stack it carries, in FIXED display mode, posed according
 * to the entity's mode. Each mode branch sets its own offset, rotation and scale inside one push
 * and pop, followed by a single item draw, so a new mode only needs another branch. The ground
 * mode also reads the entity's rise value to animate the spear upward, and the base renderer runs
 * last.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.client;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.UndyneSpearEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * 渲染 Undyne 矛：从 {@link UndyneSpearEntity#m_7846_()} 读取 ItemStack，用 FIXED 显示模式绘制。
 * <ul>
 *   <li>模式 3：固定偏移，绕 X 轴翻 90°，放大 1.6 倍</li>
 *   <li>模式 4：随 rise 从下方升起并在 Y 方向拉长</li>
 *   <li>模式 2、1：只随实体 yRot 旋转，各自偏移与缩放</li>
 *   <li>其他：随实体 yRot / xRot 朝向绘制</li>
 * </ul>
 */
public class UndyneSpearRenderer extends EntityRenderer<UndyneSpearEntity> {

    public UndyneSpearRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Set after the super call so it replaces the base renderer's default radius.
        this.f_114477_ = 0.0F; // 矛不需要影子
    }

    @Override
    public void m_7392_(UndyneSpearEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        ItemStack stack = entity.m_7846_();
        if (stack.m_41619_()) {
            // 物品为空时不绘制
            return;
        }

        // The item renderer is fetched from the client instance on each call rather than stored
        // from the provider context.
        ItemRenderer ir = Minecraft.m_91087_().m_91291_();
        poseStack.m_85836_();

        // Only the first matching mode applies; any value equal to none of the four constants
        // falls through to the default facing pose.
        int mode = entity.getMode();
        if (mode == UndyneSpearEntity.MODE_RING) {
            // 固定偏移，不随实体 xRot / 朝向旋转
            poseStack.m_85837_(0, 0.06, 0);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90f));
            poseStack.m_85841_(1.6f, 1.6f, 1.6f);
        } else if (mode == UndyneSpearEntity.MODE_GROUND) {
            // 起始位置 -0.9（沉在下方），随 rise 沿 +Y 向上滑；Y 缩放从 0.2 拉长到 2.0
            float frac = Math.min(1f, entity.getRise() / 8f);
            poseStack.m_85837_(0, 0.55 * frac - 0.9, 0);
            poseStack.m_85841_(0.85f, 0.2f + 1.8f * frac, 0.85f);
        } else if (mode == UndyneSpearEntity.MODE_TRAP) {
            // The trap and summon modes differ only in offset and scale: both turn by the negated
            // yaw and ignore pitch.
            poseStack.m_85837_(0, -0.35, 0);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_()));
            poseStack.m_85841_(1.0f, 1.3f, 1.0f);
        } else if (mode == UndyneSpearEntity.MODE_SUMMON) {
            poseStack.m_85837_(0, 0.3, 0);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_()));
            poseStack.m_85841_(0.9f, 1.1f, 0.9f);
        } else {
            // 默认：按实体 yRot / xRot 朝向绘制
            poseStack.m_85837_(0, 0.15, 0);
            // The three rotations apply in order, each in the frame left by the one before, so
            // reordering them changes the final direction.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_()));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90f));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(-entity.m_146909_()));
            poseStack.m_85841_(1.1f, 1.1f, 1.1f);
        }

        ir.m_269128_(stack, ItemDisplayContext.FIXED, packedLight,
                OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());

        // The pose is popped before the base call, so the base renderer receives the caller's
        // pose.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(UndyneSpearEntity entity) {
        // Returns an atlas location only to answer the texture query; the drawn item brings its
        // own textures.
        return TextureAtlas.f_118259_;
    }
}
