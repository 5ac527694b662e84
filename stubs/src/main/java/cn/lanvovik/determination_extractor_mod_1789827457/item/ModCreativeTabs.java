// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.item;

import cn.lanvovik.determination_extractor_mod_1789827457.DeterminationExtractorMod;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The base mod's creative tab, which the addon fills too. */
public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(ForgeRegistries.Keys.CREATIVE_MODE_TABS, DeterminationExtractorMod.MODID);

    public static final RegistryObject<CreativeModeTab> DURIAN_UT_GOD = TABS.register("durian_ut_god",
            () -> new CreativeModeTab(Component.m_237115_("itemGroup." + DeterminationExtractorMod.MODID + ".durian_ut_god")));

    private ModCreativeTabs() {
    }
}
