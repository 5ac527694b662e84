// Stand-in host: Minecraft's SpawnEggItem. Plain stand-in.
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/** A spawn egg of one entity type with two colours. */
public class SpawnEggItem extends Item {
    private final EntityType<? extends Mob> type;
    private final int background, highlight;

    public SpawnEggItem(EntityType<? extends Mob> type, int background, int highlight, Properties properties) {
        super(properties);
        this.type = type;
        this.background = background;
        this.highlight = highlight;
    }

    /** getType */
    public EntityType<?> m_43228_(net.minecraft.nbt.CompoundTag tag) {
        return type;
    }

    /** getColor: 0 the background, 1 the spots */
    public int m_43211_(int layer) {
        return layer == 0 ? background : highlight;
    }
}
