// Stand-in host: Minecraft's SavedData. Plain stand-in.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/** World data saved by name in a level's data storage. */
public abstract class SavedData {
    /** save */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** setDirty */
    public void m_77762_() {
    }

    /** setDirty(boolean) */
    public void m_77760_(boolean b) {
    }
}
