// Stand-in host: Forge's DeferredRegister. Plain stand-in: only what the addon uses.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/** Entries of one mod for one registry, created when that registry's RegisterEvent is posted. */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(ForgeRegistries.byKey(key), modid);
    }

    /**
     * Forge throws when a name is registered twice or after the RegisterEvent has fired; this stub
     * accepts both, and a repeated name fails only later, in ForgeRegistry.register.
     */
    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<I> obj = new RegistryObject<>(registry, new ResourceLocation(modid, name));
        entries.put((RegistryObject<T>) obj, sup);
        return obj;
    }

    /** Listens on the mod bus for this registry's RegisterEvent. */
    public void register(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, event -> {
            if (!event.getRegistryKey().equals(registry.getRegistryKey())) return;
            entries.forEach((obj, sup) -> {
                T value = sup.get();
                registry.register(obj.getId(), value);
                obj.bind(value);
            });
        });
    }
}
