/*
 * Registers the mod's two sound events in a DeferredRegister sharing the namespace of ModEntities
 * and ModItems. register(IEventBus) attaches it to the mod event bus so the suppliers run during
 * registration.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "determination_extractor_addon_1792152400");

    /**
     * Each ResourceLocation repeats the mod id and the registry name, so the sound's location
     * equals its registry key. ResourceLocation throws on characters such as upper-case letters,
     * so names stay lower case.
     */
    public static final RegistryObject<SoundEvent> INS3 = SOUND_EVENTS.register("ins3", () -> SoundEvent.m_262824_(new ResourceLocation("determination_extractor_addon_1792152400", "ins3")));

    public static final RegistryObject<SoundEvent> CROSS_BONE_TERROR = SOUND_EVENTS.register("cross_bone_terror", () -> SoundEvent.m_262824_(new ResourceLocation("determination_extractor_addon_1792152400", "cross_bone_terror")));

    private ModSounds() {}

    public static void register(IEventBus modEventBus) {
        SOUND_EVENTS.register(modEventBus);
    }
}
