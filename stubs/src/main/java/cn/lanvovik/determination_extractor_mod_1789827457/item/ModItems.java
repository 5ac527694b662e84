// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.item;

import cn.lanvovik.determination_extractor_mod_1789827457.DeterminationExtractorMod;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQuality;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** The base mod's items. */
public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, DeterminationExtractorMod.MODID);
    /** Every item, in registration order (the creative tab shows them). */
    public static final List<RegistryObject<Item>> ALL = new ArrayList<>();

    public static final RegistryObject<Item> GOD_HEART = reg("god_heart", () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));
    /** Kris's knife: a netherite-tier blade of 5 attack damage. */
    public static final RegistryObject<Item> KIRISAKI_KNIFE = reg("kirisaki_knife", () -> new SwordItem(Tiers.NETHERITE, 1, -2.4F, new Item.Properties()));
    public static final RegistryObject<Item> BLUE_PICKUP = reg("blue_pickup", () -> new BluePickupItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> JUDGMENT_EYE = reg("judgment_eye", () -> new JudgmentEyeItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> STOMACH_ACHE = reg("stomach_ache", () -> new StomachAcheItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> HARDSTONE = reg("hardstone", () -> new HardstoneItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> DANMU_JIJI = reg("danmu_jiji", () -> new DanmuJijiItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> DIRTY_BLOOD = reg("dirty_blood", () -> new DirtyBloodItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ARTIFACT = reg("artifact", () -> new ArtifactItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    /** The human souls, one item per quality: soul_determination, soul_courage, soul_justice, ... */
    public static final Map<SoulQuality, RegistryObject<Item>> SOULS = new EnumMap<>(SoulQuality.class);

    static {
        for (SoulQuality q : SoulQuality.values()) {
            SOULS.put(q, reg("soul_" + q.name().toLowerCase(java.util.Locale.ROOT), () -> new PlayerSoulItem(q, new Item.Properties().m_41487_(16))));
        }
    }

    private ModItems() {
    }

    private static RegistryObject<Item> reg(String name, Supplier<Item> sup) {
        RegistryObject<Item> obj = ITEMS.register(name, sup);
        ALL.add(obj);
        return obj;
    }
}
