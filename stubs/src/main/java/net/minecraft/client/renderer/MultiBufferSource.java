// Stand-in host: Minecraft's MultiBufferSource. Plain stand-in: hands out a vertex consumer per
// render type (the host's one keeps what is drawn: standin.client.Frame).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

/** The buffers a frame is drawn into. */
public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);
}
