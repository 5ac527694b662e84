// Stand-in host: Forge's ForgeSpawnEggItem. Plain stand-in: the type comes from a supplier.
package net.minecraftforge.common;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.SpawnEggItem;

import java.util.function.Supplier;

/** A spawn egg whose entity type is registered later than the item. */
public class ForgeSpawnEggItem extends SpawnEggItem {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int background, int highlight, Properties properties) {
        super(null, background, highlight, properties);
        this.type = type;
    }

    @Override
    public EntityType<?> m_43228_(CompoundTag tag) {
        return type.get();
    }
}
