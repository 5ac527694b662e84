// Stand-in host: Curios' ICurioItem. Plain stand-in: the hooks the addon overrides, called by the
// host's curio inventory (standin.Curios) when a stack is put on or taken off.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

/** An item that does something when worn in a curio slot. */
public interface ICurioItem {
    /** onEquip: stack was put into the slot, replacing prevStack (empty when the slot was empty). */
    default void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
    }

    /** onUnequip: stack was taken out of the slot, newStack now there (empty when left empty). */
    default void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
    }
}
