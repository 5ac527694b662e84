// Stand-in host: Minecraft's class of the same name. Plain stand-in: only what the addon uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/** The attribute instances of one entity. */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances;

    public AttributeMap(Map<Attribute, AttributeInstance> instances) {
        this.instances = instances;
    }

    /** getInstance */
    public AttributeInstance m_22146_(Attribute attribute) {
        return instances.get(attribute);
    }

    /** getSyncableAttributes: the ones the client is told about. */
    public Collection<AttributeInstance> m_22170_() {
        return instances.values().stream().filter(i -> i.m_22099_().m_22086_()).toList();
    }

    public List<AttributeInstance> all() {
        return List.copyOf(instances.values());
    }
}
