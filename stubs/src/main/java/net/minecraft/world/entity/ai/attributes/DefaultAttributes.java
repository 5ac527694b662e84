// Stand-in host: Minecraft's class of the same name. Plain stand-in: only what the addon uses.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import java.util.HashMap;
import java.util.Map;

/** The default attributes of every living entity type: vanilla's and those EntityAttributeCreationEvent gave. */
public final class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    private DefaultAttributes() {
    }

    /** The table the host fills (vanilla types and EntityAttributeCreationEvent). */
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> table() {
        return SUPPLIERS;
    }

    /** getSupplier */
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        if (s == null) throw new IllegalStateException("No attributes for " + type);
        return s;
    }

    /** hasSupplier */
    public static boolean m_22301_(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }
}
