// Stand-in host: Minecraft's class of the same name. Plain stand-in: only what the addon uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/** A change to an attribute, kept by id. */
public class AttributeModifier {
    /** How the amount applies: added to the base, base times (1 + sum), then total times (1 + each). */
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }

    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    /** getId */
    public UUID m_22209_() {
        return id;
    }

    /** getName */
    public String m_22214_() {
        return name;
    }

    /** getAmount */
    public double m_22218_() {
        return amount;
    }

    /** getOperation */
    public Operation m_22217_() {
        return operation;
    }
}
