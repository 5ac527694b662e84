/*
 * Holds the addon's mob effects in one deferred register under the addon's namespace, with a
 * single "sticky" entry that StickyEffect's constructor builds.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AddonEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "determination_extractor_addon_1792152400");
    /**
     * The effect exists only after register has run on the bus, so StickyHelper calls STICKY.get()
     * at use time instead of keeping a copy.
     */
    public static final RegistryObject<MobEffect> STICKY = EFFECTS.register("sticky", StickyEffect::new);

    private AddonEffects() {
    }

    public static void register(IEventBus eventBus) {
        EFFECTS.register(eventBus);
    }
}
