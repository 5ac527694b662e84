// Stand-in host: Minecraft's class of the same name. Plain stand-in: only what the addon uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/** The default attribute values of an entity type. */
public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    AttributeSupplier(Map<Attribute, Double> values) {
        this.values = Map.copyOf(values);
    }

    /** Makes a fresh map of instances with these base values. */
    public AttributeMap createMap(Runnable onChange) {
        Map<Attribute, AttributeInstance> map = new LinkedHashMap<>();
        values.forEach((a, v) -> map.put(a, new AttributeInstance(a, v, onChange)));
        return new AttributeMap(map);
    }

    /** Collects attributes and values. */
    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        /** add with the attribute's default */
        public Builder m_22266_(Attribute attribute) {
            values.put(attribute, attribute.m_22082_());
            return this;
        }

        /** add */
        public Builder m_22268_(Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        /** build */
        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(values);
        }
    }
}
