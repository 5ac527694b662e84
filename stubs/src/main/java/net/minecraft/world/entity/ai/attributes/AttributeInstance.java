// Stand-in host: Minecraft's class of the same name. Plain stand-in: only what the addon uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** One attribute of one entity: a base value and modifiers. */
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Runnable onChange;

    public AttributeInstance(Attribute attribute, double baseValue, Runnable onChange) {
        this.attribute = attribute;
        this.baseValue = baseValue;
        this.onChange = onChange;
    }

    /** getAttribute */
    public Attribute m_22099_() {
        return attribute;
    }

    /** getBaseValue */
    public double m_22115_() {
        return baseValue;
    }

    /** setBaseValue */
    public void m_22100_(double value) {
        // Runs the change callback even when the value is unchanged, unlike the game, which does
        // nothing then.
        baseValue = value;
        onChange.run();
    }

    /** getModifier */
    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    /** addTransientModifier */
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.m_22209_())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(modifier.m_22209_(), modifier);
        onChange.run();
    }

    /** removeModifier */
    public void m_22120_(UUID id) {
        if (modifiers.remove(id) != null) onChange.run();
    }

    /** getValue */
    public double m_22135_() {
        // Recomputed on each call; the game caches the value until a change marks it dirty, with
        // the same result.
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        return attribute.m_6740_(value);
    }

    // Mojang names SanityManager calls; each hands on to the member above.

    public AttributeModifier getModifier(UUID id) {
        return m_22111_(id);
    }

    public void addTransientModifier(AttributeModifier modifier) {
        m_22118_(modifier);
    }

    public void removeModifier(UUID id) {
        m_22120_(id);
    }
}
