// Stand-in host: Minecraft's Advancement. Plain stand-in: its criteria names.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

import java.util.Set;

/** An advancement read from data/<namespace>/advancements/<path>.json. */
public class Advancement {
    private final Set<String> criteria;

    public Advancement(ResourceLocation id, Set<String> criteria) {
        this.criteria = criteria;
    }

    /** getCriteria names */
    public Set<String> criteriaForHost() {
        return criteria;
    }
}
