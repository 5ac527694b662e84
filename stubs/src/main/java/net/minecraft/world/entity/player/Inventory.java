// Stand-in host: Minecraft's Inventory. Plain stand-in: main, armour and offhand lists.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

import java.util.List;

/** A player's items. */
public class Inventory {
    /** items: 36 main slots, 0..8 the hotbar */
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    /** armor */
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    /** offhand */
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    /** selected hotbar slot */
    public int f_35977_;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    /** getSelected */
    public ItemStack m_36056_() {
        return f_35974_.get(f_35977_);
    }

    /** getFreeSlot: the first empty main slot, or -1. */
    public int m_36062_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    /** add: merges into like stacks, then the first free slot; false when it did not all fit. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack here = f_35974_.get(i);
            if (!here.m_41619_() && here.m_41720_() == stack.m_41720_() && !here.m_41782_() && !stack.m_41782_()) {
                int room = here.m_41720_().m_41459_() - here.m_41613_();
                int moved = Math.min(room, stack.m_41613_());
                here.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        return stack.m_41619_();
    }

    /** contains: any stack of the same item. */
    public boolean m_36063_(ItemStack stack) {
        for (List<ItemStack> list : List.of(f_35974_, f_35975_, f_35976_)) {
            for (ItemStack s : list) if (!s.m_41619_() && s.m_41720_() == stack.m_41720_()) return true;
        }
        return false;
    }

    /** Copies every stack from another inventory (respawn keeps nothing else). */
    public void m_36006_(Inventory other) {
        for (int i = 0; i < f_35974_.size(); i++) f_35974_.set(i, other.f_35974_.get(i).m_41777_());
        for (int i = 0; i < f_35975_.size(); i++) f_35975_.set(i, other.f_35975_.get(i).m_41777_());
        f_35976_.set(0, other.f_35976_.get(0).m_41777_());
        f_35977_ = other.f_35977_;
    }
}
