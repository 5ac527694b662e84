// Stand-in host: Forge's ForgeRegistries. Plain stand-in: only the registries the addon and the
// base mod stand-in use.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

import java.util.ArrayList;
import java.util.List;

/** The game's registries, in the order RegisterEvent visits them: blocks, items, then the rest by name. */
public final class ForgeRegistries {
    private static final List<ForgeRegistry<?>> ALL = new ArrayList<>();

    public static final IForgeRegistry<Block> BLOCKS = make(Keys.BLOCKS);
    public static final IForgeRegistry<Item> ITEMS = make(Keys.ITEMS);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make(Keys.BLOCK_ENTITY_TYPES);
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = make(Keys.CREATIVE_MODE_TABS);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make(Keys.ENTITY_TYPES);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make(Keys.MOB_EFFECTS);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make(Keys.PARTICLE_TYPES);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make(Keys.SOUND_EVENTS);

    private ForgeRegistries() {
    }

    private static <T> IForgeRegistry<T> make(ResourceKey<Registry<T>> key) {
        ForgeRegistry<T> registry = new ForgeRegistry<>(key);
        ALL.add(registry);
        return registry;
    }

    /** Every registry, in RegisterEvent order. */
    public static List<ForgeRegistry<?>> all() {
        return ALL;
    }

    /** The registry with this key. */
    @SuppressWarnings("unchecked")
    public static <T> IForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        for (ForgeRegistry<?> r : ALL) {
            if (r.getRegistryKey().equals(key)) return (IForgeRegistry<T>) r;
        }
        // Forge's DeferredRegister accepts any registry key, even one made later; here a key not
        // listed above throws, so DeferredRegister.create fails at once.
        throw new IllegalArgumentException("No registry " + key);
    }

    /** Registry keys. */
    public static final class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = key("block");
        public static final ResourceKey<Registry<Item>> ITEMS = key("item");
        public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = key("block_entity_type");
        public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TABS = key("creative_mode_tab");
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = key("entity_type");
        public static final ResourceKey<Registry<MobEffect>> MOB_EFFECTS = key("mob_effect");
        public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPES = key("particle_type");
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = key("sound_event");

        private Keys() {
        }

        private static <T> ResourceKey<Registry<T>> key(String name) {
            return ResourceKey.m_135788_(new ResourceLocation(name));
        }
    }
}
