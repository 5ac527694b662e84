package cn.lanvovik.determination_extractor_addon_1792152400.event;

import cn.lanvovik.determination_extractor_addon_1792152400.util.PickupMods;
import cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Adds material flags to the Blue Pickup in an anvil. */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public class PickupAnvilEvents {

    /**
     * Left item: the Blue Pickup. Right item: a recognised material.
     * Result: a single Blue Pickup with that material's flag added to its existing ones.
     * The level cost grows with the number of flags set; one material is consumed.
     */
    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        if (left.m_41619_() || !left.m_150930_(ModItems.BLUE_PICKUP.get())) return;
        int add = PickupMods.materialFlag(event.getRight());
        // Zero means the right item is not a recognised material.
        if (add == 0) return;

        // Flags are ORed in, so the same material again adds nothing new but is still charged.
        int combined = PickupMods.readMods(left) | add;
        ItemStack output = left.m_41777_();
        // The output is always a single item, even when the left slot holds a stack.
        output.m_41764_(1);
        PickupMods.writeMods(output, combined);

        event.setOutput(output);
        // Example: three flags set gives a cost of 2 + 3 * 2 = 8 levels.
        event.setCost(2 + Integer.bitCount(combined) * 2);
        event.setMaterialCost(1);
    }
}
