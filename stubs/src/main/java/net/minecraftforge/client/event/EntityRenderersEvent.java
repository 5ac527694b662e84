// Stand-in host: Forge's EntityRenderersEvent. Plain stand-in: only what the addon uses.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

import java.util.Map;

/** Entity renderer events, posted on the mod buses. */
public abstract class EntityRenderersEvent extends Event {
    /** Each entity type is given the provider of its renderer. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> providers;

        /** Host: the providers go into this map (a later one for the same type replaces the earlier). */
        public RegisterRenderers(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
            this.providers = providers;
        }

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType,
                                                              EntityRendererProvider<T> provider) {
            providers.put(entityType, provider);
        }
    }
}
