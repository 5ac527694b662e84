// Stand-in host: the registry behind Forge's IForgeRegistry. Plain stand-in.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Entries by id, in registration order; an id or an object may be registered once. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public synchronized void register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        if (ids.containsKey(value)) throw new IllegalStateException(id + ": object already registered as " + ids.get(value));
        byId.put(id, value);
        ids.put(value, id);
    }

    @Override
    public V getValue(ResourceLocation id) {
        // An unknown id gives null in this stub; Forge's registry returns its default entry
        // instead when it has one, such as air for blocks.
        return byId.get(id);
    }

    @Override
    public ResourceLocation getKey(V value) {
        // Likewise, an unknown value gives null here, while a Forge registry with a default
        // returns the default's id.
        return ids.get(value);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    @Override
    public Collection<V> getValues() {
        return byId.values();
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return byId.keySet();
    }

    @Override
    public Iterator<V> iterator() {
        return byId.values().iterator();
    }
}
