// Stand-in host: Forge's Tags. Plain stand-in: only the tag the addon tests.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public final class Tags {
    private Tags() {
    }

    /** Entity type tags. */
    public static final class EntityTypes {
        public static final TagKey<EntityType<?>> BOSSES = TagKey.m_203882_(ForgeRegistries.Keys.ENTITY_TYPES, new ResourceLocation("forge", "bosses"));

        private EntityTypes() {
        }
    }
}
