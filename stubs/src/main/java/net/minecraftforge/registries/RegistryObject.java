// Stand-in host: Forge's RegistryObject. Plain stand-in: only what the addon uses.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

/** A handle to an entry that is filled when its registry's RegisterEvent runs. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ResourceKey<T> key;
    private T value;

    @SuppressWarnings({"unchecked", "rawtypes"})
    RegistryObject(IForgeRegistry<?> registry, ResourceLocation id) {
        this.id = id;
        this.key = ResourceKey.m_135785_((ResourceKey) registry.getRegistryKey(), id);
    }

    void bind(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public ResourceLocation getId() {
        return id;
    }

    public ResourceKey<T> getKey() {
        return key;
    }
}
