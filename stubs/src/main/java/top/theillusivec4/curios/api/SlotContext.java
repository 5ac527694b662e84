// Stand-in host: Curios' SlotContext. Plain stand-in: which slot of which entity a curio is in.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

/** A curio slot: its type id, the wearer, the index within the type, cosmetic and visible. */
public record SlotContext(String identifier, LivingEntity entity, int index, boolean cosmetic, boolean visible) {
}
