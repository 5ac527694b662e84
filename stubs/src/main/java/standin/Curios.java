// Stand-in host: Curios' inventory capability and its screen, done plainly. Players have the
// curio slots (as Curios gives them by default); each slot type holds a fixed number of stacks.
// Putting a stack on or taking it off calls its ICurioItem onEquip / onUnequip, as Curios does.
package standin;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

import javax.annotation.Nullable;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

/** Every player's curio slots. */
public final class Curios {
    /** The base mod's slot type. */
    public static final String BASE_SLOT = "durian_curio";
    /** Slot types and their sizes: the base mod's slot, with room for several curios at once. */
    private static final Map<String, Integer> SLOT_SIZES = Map.of(BASE_SLOT, 8);
    private static final Map<LivingEntity, Inventory> INVENTORIES = new WeakHashMap<>();

    private Curios() {
    }

    /** The entity's curio inventory; null when it has no curio slots (anything but a player). */
    @Nullable
    public static synchronized ICuriosItemHandler inventory(LivingEntity entity) {
        if (!(entity instanceof Player)) return null;
        return INVENTORIES.computeIfAbsent(entity, Inventory::new);
    }

    /**
     * Puts the stack into the first free slot of this type, as dropping it there on Curios' screen:
     * only when the entity has the slot type, a slot is free and the item is in the item tag
     * curios:&lt;slotId&gt;. Calls the item's onEquip. Returns whether it went in.
     */
    public static boolean equip(LivingEntity entity, String slotId, ItemStack stack) {
        Inventory inv = (Inventory) inventory(entity);
        if (inv == null || stack.m_41619_() || !SLOT_SIZES.containsKey(slotId)) return false;
        if (!stack.m_204117_(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("curios", slotId)))) return false;
        ItemStack[] slots = inv.slots(slotId);
        for (int i = 0; i < slots.length; i++) {
            if (!slots[i].m_41619_()) continue;
            slots[i] = stack;
            if (stack.m_41720_() instanceof ICurioItem curio) {
                curio.onEquip(new SlotContext(slotId, entity, i, false, true), ItemStack.f_41583_, stack);
            }
            return true;
        }
        return false;
    }

    /** Takes the stack out of slot index of this type (calls its onUnequip); empty when none was there. */
    public static ItemStack unequip(LivingEntity entity, String slotId, int index) {
        Inventory inv = (Inventory) inventory(entity);
        if (inv == null || !SLOT_SIZES.containsKey(slotId)) return ItemStack.f_41583_;
        ItemStack[] slots = inv.slots(slotId);
        if (index < 0 || index >= slots.length || slots[index].m_41619_()) return ItemStack.f_41583_;
        ItemStack stack = slots[index];
        slots[index] = ItemStack.f_41583_;
        if (stack.m_41720_() instanceof ICurioItem curio) {
            curio.onUnequip(new SlotContext(slotId, entity, index, false, true), ItemStack.f_41583_, stack);
        }
        return stack;
    }

    /** The stacks in the entity's slots of this type (empty stacks for free slots); empty list when it has none. */
    public static List<ItemStack> stacks(LivingEntity entity, String slotId) {
        Inventory inv = (Inventory) inventory(entity);
        if (inv == null || !SLOT_SIZES.containsKey(slotId)) return List.of();
        return Collections.unmodifiableList(Arrays.asList(inv.slots(slotId)));
    }

    private static final class Inventory implements ICuriosItemHandler {
        /** The wearer (weakly: the inventory map holds the inventory by its wearer). */
        private final WeakReference<LivingEntity> owner;
        private final Map<String, ItemStack[]> slots = new LinkedHashMap<>();

        Inventory(LivingEntity owner) {
            this.owner = new WeakReference<>(owner);
        }

        ItemStack[] slots(String slotId) {
            return slots.computeIfAbsent(slotId, id -> {
                ItemStack[] a = new ItemStack[SLOT_SIZES.get(id)];
                Arrays.fill(a, ItemStack.f_41583_);
                return a;
            });
        }

        @Override
        public boolean isEquipped(Item item) {
            return findFirstCurio(item).isPresent();
        }

        @Override
        public Optional<SlotResult> findFirstCurio(Item item) {
            for (Map.Entry<String, ItemStack[]> e : slots.entrySet()) {
                ItemStack[] a = e.getValue();
                for (int i = 0; i < a.length; i++) {
                    if (a[i].m_150930_(item)) return Optional.of(new SlotResult(new SlotContext(e.getKey(), owner.get(), i, false, true), a[i]));
                }
            }
            return Optional.empty();
        }
    }
}
