// Stand-in host: Minecraft's class of the same name. Plain stand-in: only what the addon uses.
package net.minecraft.world.entity.ai.attributes;

/** A numeric stat with a default and a range (a RangedAttribute in the game). */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue, min;
    /** maxValue (RangedAttribute's), public and not final as a mod's access transformer makes it */
    public double f_22308_;
    private boolean syncable;

    public Attribute(String descriptionId, double defaultValue, double min, double max) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.min = min;
        this.f_22308_ = max;
    }

    /** getDefaultValue */
    public double m_22082_() {
        return defaultValue;
    }

    /** isClientSyncable */
    public boolean m_22086_() {
        return syncable;
    }

    /** setSyncable */
    public Attribute m_22084_(boolean b) {
        syncable = b;
        return this;
    }

    /** sanitizeValue */
    public double m_6740_(double v) {
        return Double.isNaN(v) ? min : Math.max(min, Math.min(f_22308_, v));
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
