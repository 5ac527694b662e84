// Stand-in host: Minecraft's VertexConsumer (Blaze3D). Plain stand-in: no vertices are built; a
// model hands over what it draws in one call, which the buffer source keeps.
package com.mojang.blaze3d.vertex;

/** Takes what is drawn into one render type. */
@FunctionalInterface
public interface VertexConsumer {
    /** Host: a model drawn with a pose, light, overlay and colour (what vanilla sends as vertices). */
    void modelForHost(String model, PoseStack pose, int packedLight, int packedOverlay,
                      float red, float green, float blue, float alpha);
}
