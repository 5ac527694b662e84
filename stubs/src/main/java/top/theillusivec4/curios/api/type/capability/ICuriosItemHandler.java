// Stand-in host: Curios' ICuriosItemHandler. Plain stand-in: the searches the addon makes.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.Item;
import top.theillusivec4.curios.api.SlotResult;

import java.util.Optional;

/** An entity's curio inventory. */
public interface ICuriosItemHandler {
    /** isEquipped: a stack of this item is in any slot. */
    boolean isEquipped(Item item);

    /** findFirstCurio: the first slot holding this item. */
    Optional<SlotResult> findFirstCurio(Item item);
}
