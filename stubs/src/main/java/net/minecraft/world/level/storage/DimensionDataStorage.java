// Stand-in host: Minecraft's DimensionDataStorage. Plain stand-in: data by name, saved as tags in
// memory and read back through the loader when asked for again after a save.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/** The SavedData of one level by name. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    /** computeIfAbsent: the loaded data, else the saved tag read back, else a new one. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag tag = saved.get(name);
            data = tag != null ? load.apply(tag.m_128469_("data")) : create.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** save: writes dirty data to tags and forgets the loaded objects. */
    public void m_78151_() {
        cache.forEach((name, data) -> {
            CompoundTag tag = new CompoundTag();
            tag.m_128365_("data", data.m_7176_(new CompoundTag()));
            saved.put(name, tag);
            data.m_77760_(false);
        });
        cache.clear();
    }
}
