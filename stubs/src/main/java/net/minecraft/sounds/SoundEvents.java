// Stand-in host: Minecraft's SoundEvents. Plain stand-in: the vanilla sounds the addon plays.
// Sounds are only kept by the level, so each one is registered under the name the code uses.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class SoundEvents {
    public static final SoundEvent f_11687_ = register("f_11687");
    public static final SoundEvent f_11711_ = register("f_11711");
    public static final SoundEvent f_11736_ = register("f_11736");
    public static final SoundEvent f_11737_ = register("f_11737");
    public static final SoundEvent f_11745_ = register("f_11745");
    public static final SoundEvent f_11794_ = register("f_11794");
    public static final SoundEvent f_11894_ = register("f_11894");
    public static final SoundEvent f_11913_ = register("f_11913");
    public static final SoundEvent f_12018_ = register("f_12018");
    public static final SoundEvent f_12275_ = register("f_12275");
    public static final SoundEvent f_12286_ = register("f_12286");
    public static final SoundEvent f_12313_ = register("f_12313");
    public static final SoundEvent f_12314_ = register("f_12314");
    public static final SoundEvent f_12317_ = register("f_12317");
    public static final SoundEvent f_12322_ = register("f_12322");
    public static final SoundEvent f_12323_ = register("f_12323");
    public static final SoundEvent f_12346_ = register("f_12346");
    public static final SoundEvent f_12392_ = register("f_12392");
    public static final SoundEvent f_12404_ = register("f_12404");
    public static final SoundEvent f_12507_ = register("f_12507");
    public static final SoundEvent f_12513_ = register("f_12513");
    public static final SoundEvent f_12515_ = register("f_12515");
    public static final SoundEvent f_12520_ = register("f_12520");
    public static final SoundEvent f_12521_ = register("f_12521");
    public static final SoundEvent f_12556_ = register("f_12556");
    public static final SoundEvent f_12557_ = register("f_12557");
    public static final SoundEvent f_12558_ = register("f_12558");
    public static final SoundEvent f_12563_ = register("f_12563");
    public static final SoundEvent f_144243_ = register("f_144243");

    private SoundEvents() {
    }

    /**
     * Each sound's id here is the field's own name, while Minecraft registers each of these sounds
     * under its own sound id.
     */
    private static SoundEvent register(String name) {
        SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation(name));
        ForgeRegistries.SOUND_EVENTS.register(sound.m_11660_(), sound);
        return sound;
    }
}
