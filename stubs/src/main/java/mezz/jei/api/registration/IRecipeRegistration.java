// Stand-in host: JEI's IRecipeRegistration. Plain stand-in: only what the addon uses.
package mezz.jei.api.registration;

import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.network.chat.Component;

/** What a plugin registers recipes with. */
public interface IRecipeRegistration {
    /** Adds an info page for an ingredient: its description lines. */
    <T> void addIngredientInfo(T ingredient, IIngredientType<T> ingredientType, Component... descriptionComponents);
}
