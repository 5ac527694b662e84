// Stand-in host: JEI's VanillaTypes. Plain stand-in: only what the addon uses.
package mezz.jei.api.constants;

import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.world.item.ItemStack;

/** The vanilla ingredient types. */
public final class VanillaTypes {
    public static final IIngredientType<ItemStack> ITEM_STACK = () -> ItemStack.class;

    private VanillaTypes() {
    }
}
