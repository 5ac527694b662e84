// Stand-in host: Forge's event of the same name. Plain stand-in: only what the addon uses.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

import java.util.Map;

/** Mods give the default attributes of their living entity types. */
public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map;

    public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) {
        this.map = map;
    }

    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        if (map.containsKey(type)) throw new IllegalStateException("Duplicate DefaultAttributes entry: " + type);
        map.put(type, supplier);
    }
}
