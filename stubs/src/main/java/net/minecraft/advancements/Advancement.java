// Stand-in host: Minecraft's Advancement. Plain stand-in: an id and its criteria names.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

import java.util.Set;

/** An advancement read from data/<namespace>/advancements/<path>.json. */
public class Advancement {
    private final ResourceLocation id;
    private final Set<String> criteria;

    public Advancement(ResourceLocation id, Set<String> criteria) {
        this.id = id;
        this.criteria = criteria;
    }

    /** getId */
    public ResourceLocation m_138327_() {
        return id;
    }

    /** getCriteria names */
    public Set<String> criteriaForHost() {
        return criteria;
    }
}
