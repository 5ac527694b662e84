// Stand-in host: Minecraft's Items. Plain stand-in: the vanilla items the addon names, and the few
// a player's input in the stand-in world needs (a fish, sand, stone).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item SAND = register("sand", new BlockItem(Blocks.SAND, new Item.Properties()));
    public static final Item COD = register("cod", new Item(new Item.Properties()));
    /** BONE */
    public static final Item f_42500_ = register("bone", new Item(new Item.Properties()));
    /** NETHERITE_INGOT */
    public static final Item f_42418_ = register("netherite_ingot", new Item(new Item.Properties().m_41486_()));
    /** NETHERITE_BLOCK */
    public static final Item f_42791_ = register("netherite_block", new Item(new Item.Properties().m_41486_()));
    /** BLAZE_ROD */
    public static final Item f_42585_ = register("blaze_rod", new Item(new Item.Properties()));
    /** BLAZE_POWDER */
    public static final Item f_42593_ = register("blaze_powder", new Item(new Item.Properties()));
    /** SLIME_BALL */
    public static final Item f_42518_ = register("slime_ball", new Item(new Item.Properties()));
    /** SLIME_BLOCK */
    public static final Item f_42204_ = register("slime_block", new Item(new Item.Properties()));
    /** DRAGON_HEAD */
    public static final Item f_42683_ = register("dragon_head", new Item(new Item.Properties().m_41497_(Rarity.EPIC)));

    private Items() {
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
