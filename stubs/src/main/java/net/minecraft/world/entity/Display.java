// Stand-in host: Minecraft's Display entities. Plain stand-in: an item display holds its stack.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A display entity: shows something, does nothing. */
public abstract class Display extends Entity {
    protected Display(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    /** Shows an item; the stack is read from the "item" tag on load. */
    public static class ItemDisplay extends Display {
        private ItemStack item = ItemStack.f_41583_;

        public ItemDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        /** getItemStack */
        public ItemStack m_269568_() {
            return item;
        }

        @Override
        protected void m_7378_(CompoundTag tag) {
            if (tag.m_128441_("item")) item = ItemStack.m_41712_(tag.m_128469_("item"));
        }

        @Override
        protected void m_7380_(CompoundTag tag) {
            tag.m_128365_("item", item.m_41739_(new CompoundTag()));
        }
    }
}
