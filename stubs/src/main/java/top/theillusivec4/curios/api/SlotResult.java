// Stand-in host: Curios' SlotResult. Plain stand-in: a stack found in a curio slot.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

/** A curio stack and the slot it is in. */
public record SlotResult(SlotContext slotContext, ItemStack stack) {
}
