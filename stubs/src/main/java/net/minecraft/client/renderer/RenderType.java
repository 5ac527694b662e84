// Stand-in host: Minecraft's RenderType. Plain stand-in: a render type is its name and texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** How something is drawn: a shader set-up ("entity_solid", ...) with its texture. */
public final class RenderType {
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    /** Host: the entity render type of that name with a texture. */
    public static RenderType entityForHost(String name, ResourceLocation texture) {
        return new RenderType(name, texture);
    }

    public String nameForHost() {
        return name;
    }

    public ResourceLocation textureForHost() {
        return texture;
    }

    @Override
    public String toString() {
        return name + "(" + texture + ")";
    }
}
