// Stand-in host: Curios' CuriosApi. Plain stand-in: the inventory lookup, served by standin.Curios.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/** Curios' entry point. */
public final class CuriosApi {
    private CuriosApi() {
    }

    /** getCuriosInventory: empty for an entity with no curio slots (here: anything but a player). */
    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        ICuriosItemHandler inventory = standin.Curios.inventory(entity);
        return inventory == null ? LazyOptional.empty() : LazyOptional.of(() -> inventory);
    }
}
