/*
 * Declares the mod's entity types as lazily built entries of one Forge DeferredRegister keyed by
 * the mod id. Each field holds a RegistryObject whose supplier builds its EntityType only when the
 * registry event fires. The types therefore exist only after register(IEventBus) has attached
 * ENTITY_TYPES to the mod event bus. Other code, such as the spawn eggs in ModItems, reaches them
 * through these fields rather than holding the built types.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.GiantBoneEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.KetchupBulletEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.KetchupEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.KrisDrownedEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.LelialsEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.SignboardEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.UndyneEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.UndyneSpearEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {

    /**
     * The namespace string must match the one in ModItems and ModSounds; every entry here is keyed
     * under it, so GIANT_BONE's key is that namespace plus giant_bone.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "determination_extractor_addon_1792152400");

    /**
     * Each builder chain ends with a call passed the same string as its registry name, and every
     * entry keeps the two identical, so a rename must change both. GIANT_BONE, UNDYNE_SPEAR and
     * KETCHUP_BULLET are the only entries with the extra m_20717_(1) and m_20716_() calls.
     */
    public static final RegistryObject<EntityType<GiantBoneEntity>> GIANT_BONE = ENTITY_TYPES.register("giant_bone", () -> EntityType.Builder.<GiantBoneEntity>m_20704_(GiantBoneEntity::new, MobCategory.MISC)
            .m_20699_(2.0f, 2.0f)
            .m_20702_(8)
            .m_20717_(1)
            .m_20716_()
            .m_20712_("giant_bone"));

    /**
     * KRIS_DROWNED and UNDYNE are the MONSTER entries; both, along with LELIALS, are handed to
     * spawn eggs in ModItems as RegistryObjects, not as built types.
     */
    public static final RegistryObject<EntityType<KrisDrownedEntity>> KRIS_DROWNED = ENTITY_TYPES.register("kris_drowned", () -> EntityType.Builder.<KrisDrownedEntity>m_20704_(KrisDrownedEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6f, 1.8f)
            .m_20702_(10)
            .m_20712_("kris_drowned"));

    /**
     * LELIALS is the only CREATURE entry; its builder arguments match KRIS_DROWNED exactly, so
     * only the category differs.
     */
    public static final RegistryObject<EntityType<LelialsEntity>> LELIALS = ENTITY_TYPES.register("lelials", () -> EntityType.Builder.<LelialsEntity>m_20704_(LelialsEntity::new, MobCategory.CREATURE)
            .m_20699_(0.6f, 1.8f)
            .m_20702_(10)
            .m_20712_("lelials"));

    public static final RegistryObject<EntityType<UndyneEntity>> UNDYNE = ENTITY_TYPES.register("undyne", () -> EntityType.Builder.<UndyneEntity>m_20704_(UndyneEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6f, 1.95f)
            .m_20702_(10)
            .m_20712_("undyne"));

    public static final RegistryObject<EntityType<UndyneSpearEntity>> UNDYNE_SPEAR = ENTITY_TYPES.register("undyne_spear", () -> EntityType.Builder.<UndyneSpearEntity>m_20704_(UndyneSpearEntity::new, MobCategory.MISC)
            .m_20699_(0.35f, 0.35f)
            .m_20702_(8)
            .m_20717_(1)
            .m_20716_()
            .m_20712_("undyne_spear"));

    public static final RegistryObject<EntityType<KetchupBulletEntity>> KETCHUP_BULLET = ENTITY_TYPES.register("ketchup_bullet", () -> EntityType.Builder.<KetchupBulletEntity>m_20704_(KetchupBulletEntity::new, MobCategory.MISC)
            .m_20699_(0.4f, 0.4f)
            .m_20702_(10)
            .m_20717_(1)
            .m_20716_()
            .m_20712_("ketchup_bullet"));

    /**
     * SIGNBOARD and KETCHUP are MISC like the three entries above but leave out the m_20717_ and
     * m_20716_ calls.
     */
    public static final RegistryObject<EntityType<SignboardEntity>> SIGNBOARD = ENTITY_TYPES.register("signboard", () -> EntityType.Builder.<SignboardEntity>m_20704_(SignboardEntity::new, MobCategory.MISC)
            .m_20699_(0.8f, 1.8f)
            .m_20702_(10)
            .m_20712_("signboard"));

    public static final RegistryObject<EntityType<KetchupEntity>> KETCHUP = ENTITY_TYPES.register("ketchup", () -> EntityType.Builder.<KetchupEntity>m_20704_(KetchupEntity::new, MobCategory.MISC)
            .m_20699_(0.8f, 0.8f)
            .m_20702_(10)
            .m_20712_("ketchup"));

    private ModEntities() {}

    /**
     * Must run once during mod construction with the mod event bus; if it is skipped, no supplier
     * above ever runs and get() on any field fails.
     */
    public static void register(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
    }
}
