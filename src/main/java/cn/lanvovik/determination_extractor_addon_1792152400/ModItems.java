/*
 * Declares the mod's items as lazy entries of a DeferredRegister under the same namespace as
 * ModEntities and ModSounds. Most entries wrap a custom item class in a short property chain. Some
 * are plain Item instances with no behaviour of their own, and three are Forge spawn eggs that
 * point at entity types from ModEntities. The suppliers run only after register(IEventBus) has
 * been called, so the RegistryObject fields can be read only after registration.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.item.CrossBoneItem;
import cn.lanvovik.determination_extractor_addon_1792152400.item.CustardTartItem;
import cn.lanvovik.determination_extractor_addon_1792152400.item.ErrorTreeItem;
import cn.lanvovik.determination_extractor_addon_1792152400.item.FatalErrorItem;
import cn.lanvovik.determination_extractor_addon_1792152400.item.FftboItem;
import cn.lanvovik.determination_extractor_addon_1792152400.item.GodSpearItem;
import cn.lanvovik.determination_extractor_addon_1792152400.item.HardmodeItem;
import cn.lanvovik.determination_extractor_addon_1792152400.item.IHaveMentalIllnessItem;
import cn.lanvovik.determination_extractor_addon_1792152400.item.KetchupGunItem;
import cn.lanvovik.determination_extractor_addon_1792152400.item.SoulMagicItem;
import cn.lanvovik.determination_extractor_addon_1792152400.item.SusieIdeaItem;
import cn.lanvovik.determination_extractor_addon_1792152400.item.TpMagicItem;
import cn.lanvovik.determination_extractor_addon_1792152400.item.UltimateHealItem;
import cn.lanvovik.determination_extractor_addon_1792152400.item.UndyneSpearItem;
import cn.lanvovik.determination_extractor_addon_1792152400.item.WhereDidEveryoneGoItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    /**
     * Each name passed to ITEMS.register becomes a key in this namespace and may appear only once;
     * DeferredRegister rejects a second registration under the same name.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "determination_extractor_addon_1792152400");

    /**
     * Every custom item here is built with the same m_41487_(1) and m_41497_ chain. Only the
     * Rarity value changes: EPIC everywhere except ULTIMATE_HEAL and UNDYNE_SPEAR, which use RARE.
     */
    public static final RegistryObject<Item> I_HAVE_MENTAL_ILLNESS = ITEMS.register("i_have_mental_illness", () -> new IHaveMentalIllnessItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> FFTBO = ITEMS.register("fftbo", () -> new FftboItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> HARDMODE = ITEMS.register("hardmode", () -> new HardmodeItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> FATAL_ERROR = ITEMS.register("fatal_error", () -> new FatalErrorItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> CUSTARD_TART = ITEMS.register("custard_tart", () -> new CustardTartItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    /**
     * GOD_SPEAR is the only entry whose chain ends with an extra m_41486_() call.
     */
    public static final RegistryObject<Item> GOD_SPEAR = ITEMS.register("god_spear", () -> new GodSpearItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));

    public static final RegistryObject<Item> SUSIE_IDEA = ITEMS.register("susie_idea", () -> new SusieIdeaItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> TP_MAGIC = ITEMS.register("tp_magic", () -> new TpMagicItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> SOUL_MAGIC = ITEMS.register("soul_magic", () -> new SoulMagicItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> ULTIMATE_HEAL = ITEMS.register("ultimate_heal", () -> new UltimateHealItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> ERROR_TREE = ITEMS.register("error_tree", () -> new ErrorTreeItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> WHERE_DID_EVERYONE_GO = ITEMS.register("where_did_everyone_go", () -> new WhereDidEveryoneGoItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> CROSS_BONE = ITEMS.register("cross_bone", () -> new CrossBoneItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> KETCHUP_GUN = ITEMS.register("ketchup_gun", () -> new KetchupGunItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    /**
     * The four display entries are plain Item instances with m_41487_(1) and no rarity call, so
     * they behave only as the base class does.
     */
    public static final RegistryObject<Item> KETCHUP_BULLET_DISPLAY = ITEMS.register("ketchup_bullet_display", () -> new Item(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> BIG_KETCHUP_BULLET_DISPLAY = ITEMS.register("big_ketchup_bullet_display", () -> new Item(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> SIGNBOARD_DISPLAY = ITEMS.register("signboard_display", () -> new Item(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> KETCHUP_BLOB_DISPLAY = ITEMS.register("ketchup_blob_display", () -> new Item(new Item.Properties().m_41487_(1)));

    /**
     * UNDYNE_SPEAR and DETERMINATION_SPEAR share UndyneSpearItem and differ only in rarity and the
     * four trailing arguments: 5, 10.0F, 1 and false here versus 55, 60.0F, 3 and true below.
     * Changing those values alters one spear without touching the other.
     */
    public static final RegistryObject<Item> UNDYNE_SPEAR = ITEMS.register("undyne_spear", () -> new UndyneSpearItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 5, 10.0F, 1, false));

    public static final RegistryObject<Item> DETERMINATION_SPEAR = ITEMS.register("determination_spear", () -> new UndyneSpearItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC), 55, 60.0F, 3, true));

    /**
     * SPEAR_BULLET, GROUND_SPEAR and SPEAR_RING use default Properties with no further calls,
     * unlike the display items above.
     */
    public static final RegistryObject<Item> SPEAR_BULLET = ITEMS.register("spear_bullet", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> GROUND_SPEAR = ITEMS.register("ground_spear", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> SPEAR_RING = ITEMS.register("spear_ring", () -> new Item(new Item.Properties()));

    /**
     * ForgeSpawnEggItem takes the RegistryObject as a supplier, so the egg can be constructed
     * before the entity type has been built and resolves it later. The two hex ints are the egg's
     * background and highlight colours, so 0x3A5FB1 is this egg's base colour.
     */
    public static final RegistryObject<Item> UNDYNE_SPAWN_EGG = ITEMS.register("undyne_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.UNDYNE, 0x3A5FB1, 0xC9473E, new Item.Properties()));

    public static final RegistryObject<Item> KRIS_DROWNED_SPAWN_EGG = ITEMS.register("kris_drowned_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.KRIS_DROWNED, 0x1B1B1B, 0x8B1A1A, new Item.Properties()));

    public static final RegistryObject<Item> LELIALS_SPAWN_EGG = ITEMS.register("lelials_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.LELIALS, 0xF2E6D8, 0x9C6B3F, new Item.Properties()));

    private ModItems() {}

    /**
     * Call once from mod construction with the mod event bus; until the item registry event has
     * run, get() on any field here fails.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
