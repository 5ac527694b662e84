// Stand-in host: JEI's IIngredientType. Plain stand-in.
package mezz.jei.api.ingredients;

/** A kind of ingredient (item stacks, fluids...). */
@FunctionalInterface
public interface IIngredientType<T> {
    /** The class of the ingredients of this type. */
    Class<? extends T> getIngredientClass();
}
