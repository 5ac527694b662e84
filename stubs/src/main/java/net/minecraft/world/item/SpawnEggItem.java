// Stand-in host: Minecraft's SpawnEggItem. Plain stand-in.
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/** A spawn egg of one entity type. */
public class SpawnEggItem extends Item {
    private final EntityType<? extends Mob> type;

    public SpawnEggItem(EntityType<? extends Mob> type, int background, int highlight, Properties properties) {
        super(properties);
        this.type = type;
    }

    /** getType */
    public EntityType<?> m_43228_(net.minecraft.nbt.CompoundTag tag) {
        return type;
    }
}
