// Stand-in host: Minecraft's Ingredient. Plain stand-in.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import java.util.Arrays;
import java.util.List;

/** Items a recipe slot accepts. */
public final class Ingredient {
    /** EMPTY */
    public static final Ingredient f_43901_ = new Ingredient(List.of());
    private final List<ItemLike> items;

    private Ingredient(List<ItemLike> items) {
        this.items = items;
    }

    /** of */
    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(Arrays.asList(items));
    }

    /** test */
    public boolean test(ItemStack stack) {
        // EMPTY rejects an empty stack here; Minecraft's EMPTY accepts one.
        return items.stream().anyMatch(i -> stack.m_150930_(i.m_5456_()));
    }
}
