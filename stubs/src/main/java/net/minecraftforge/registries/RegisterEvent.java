// Stand-in host: Forge's RegisterEvent. Plain stand-in: only what the addon uses.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

import java.util.function.Supplier;

/** Posted on each mod bus once per registry, in ForgeRegistries order. */
public class RegisterEvent extends Event {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.getRegistryKey();
    }

    /** Registers the supplied value when the key is this event's registry. */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> value) {
        if (!key.equals(registry.getRegistryKey())) return;
        ((ForgeRegistry<T>) registry).register(name, value.get());
    }
}
