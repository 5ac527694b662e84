// Stand-in host: Forge's ExistingFileHelper. Plain stand-in: a resource exists when it is on the
// class path (the mod's own resources and those of every jar on it). Vanilla resources
// ("minecraft:" namespace) always exist, as Forge's helper knows the game's own assets.
package net.minecraftforge.common.data;

import net.minecraft.resources.ResourceLocation;

/** Tells data providers whether a referenced file (texture, model) exists. */
public class ExistingFileHelper {

    public ExistingFileHelper() {
    }

    /**
     * Whether packFolder/namespace/prefix/path+suffix exists, e.g. ("assets", mod:item/x, "textures",
     * ".png") for assets/mod/textures/item/x.png.
     */
    public boolean existsForHost(String packFolder, ResourceLocation loc, String prefix, String suffix) {
        if (loc.m_135827_().equals("minecraft")) return true;
        String path = packFolder + "/" + loc.m_135827_() + "/" + prefix + "/" + loc.m_135815_() + suffix;
        return ExistingFileHelper.class.getClassLoader().getResource(path) != null;
    }
}
