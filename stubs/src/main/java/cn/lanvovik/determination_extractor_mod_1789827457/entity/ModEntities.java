// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.entity;

import cn.lanvovik.determination_extractor_mod_1789827457.DeterminationExtractorMod;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The base mod's entity types. */
public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, DeterminationExtractorMod.MODID);

    public static final RegistryObject<EntityType<AsgoreEntity>> ASGORE = ENTITIES.register("asgore",
            () -> EntityType.Builder.<AsgoreEntity>m_20704_(AsgoreEntity::new, MobCategory.MONSTER).m_20699_(1.2F, 3.2F).m_20719_().m_20712_("asgore"));
    public static final RegistryObject<EntityType<SansBossEntity>> SANS = ENTITIES.register("sans",
            () -> EntityType.Builder.<SansBossEntity>m_20704_(SansBossEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.6F).m_20712_("sans"));
    public static final RegistryObject<EntityType<PinkEntity>> PINK = ENTITIES.register("pink",
            () -> EntityType.Builder.<PinkEntity>m_20704_(PinkEntity::new, MobCategory.MONSTER).m_20699_(0.8F, 2.0F).m_20712_("pink"));
    public static final RegistryObject<EntityType<CharaBossEntity>> CHARA = ENTITIES.register("chara",
            () -> EntityType.Builder.<CharaBossEntity>m_20704_(CharaBossEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("chara"));
    public static final RegistryObject<EntityType<PapyrusEntity>> PAPYRUS = ENTITIES.register("papyrus",
            () -> EntityType.Builder.<PapyrusEntity>m_20704_(PapyrusEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 2.4F).m_20712_("papyrus"));
    public static final RegistryObject<EntityType<TorielEntity>> TORIEL = ENTITIES.register("toriel",
            () -> EntityType.Builder.<TorielEntity>m_20704_(TorielEntity::new, MobCategory.MONSTER).m_20699_(0.8F, 2.6F).m_20712_("toriel"));
    public static final RegistryObject<EntityType<FriskEntity>> FRISK = ENTITIES.register("frisk",
            () -> EntityType.Builder.<FriskEntity>m_20704_(FriskEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 1.6F).m_20712_("frisk"));
    public static final RegistryObject<EntityType<BluePickupEntity>> BLUE_PICKUP = ENTITIES.register("blue_pickup",
            () -> EntityType.Builder.<BluePickupEntity>m_20704_(BluePickupEntity::new, MobCategory.MISC).m_20699_(2.4F, 1.8F).m_20712_("blue_pickup"));
    public static final RegistryObject<EntityType<BoneProjectile>> BONE = ENTITIES.register("bone",
            () -> EntityType.Builder.<BoneProjectile>m_20704_(BoneProjectile::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("bone"));
    public static final RegistryObject<EntityType<GuardianBlasterEntity>> GUARDIAN_BLASTER = ENTITIES.register("guardian_blaster",
            () -> EntityType.Builder.<GuardianBlasterEntity>m_20704_(GuardianBlasterEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20716_().m_20712_("guardian_blaster"));

    private ModEntities() {
    }
}
