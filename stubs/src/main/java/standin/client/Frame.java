// Stand-in host: what one render call drew. Plain stand-in for a frame's buffers: the buffer source
// the host hands a renderer, keeping every model drawn (render type, texture, colour, pose), plus
// the item stacks the item renderer drew and the pose stack's calls.
package standin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

import java.util.ArrayList;
import java.util.List;

/** The draws of one render call. */
public final class Frame implements MultiBufferSource {
    /** A model drawn into a render type, with its light, overlay, colour and pose. */
    public record Model(RenderType type, String model, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha, Matrix4f pose) {
    }

    private final ResourceLocation texture;
    private final List<Model> models = new ArrayList<>();
    private List<ItemRenderer.Rendered> items = List.of();
    private List<String> poseCalls = List.of();
    private int poseDepth;

    Frame(ResourceLocation texture) {
        this.texture = texture;
    }

    @Override
    public VertexConsumer m_6299_(RenderType type) {
        return (model, pose, light, overlay, r, g, b, a) ->
                models.add(new Model(type, model, light, overlay, r, g, b, a, pose.poseForHost()));
    }

    void finish(PoseStack pose, List<ItemRenderer.Rendered> rendered) {
        items = List.copyOf(rendered);
        poseCalls = pose.callsForHost();
        poseDepth = pose.depthForHost();
    }

    /** The renderer's texture for the entity (getTextureLocation); null for an item. */
    public ResourceLocation texture() {
        return texture;
    }

    /** The models drawn, in order. */
    public List<Model> models() {
        return List.copyOf(models);
    }

    /** The item stacks rendered, in order. */
    public List<ItemRenderer.Rendered> items() {
        return items;
    }

    /** The pose stack's calls, in order ("push", "translate x y z", ...). */
    public List<String> poseCalls() {
        return poseCalls;
    }

    /** Pushes left unpopped at the end (0 when the renderer kept the stack balanced). */
    public int poseDepth() {
        return poseDepth;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("Frame[texture=").append(texture);
        for (Model m : models) {
            out.append("\n  model ").append(m.model()).append(" in ").append(m.type())
                    .append(" colour ").append(m.red()).append(' ').append(m.green()).append(' ')
                    .append(m.blue()).append(' ').append(m.alpha());
        }
        for (ItemRenderer.Rendered i : items) {
            out.append("\n  item ").append(i.stack()).append(' ').append(i.context())
                    .append(i.customRenderer() ? " (custom renderer)" : "");
        }
        out.append("\n  pose ").append(poseCalls).append(" depth ").append(poseDepth);
        return out.append("\n]").toString();
    }
}
