/*
 * Registers this add-on's block, block entity, items, entity types and sound through one
 * RegisterEvent handler, storing each created object in a public static field that other classes
 * read. The block entity type and block item suppliers use GOLDEN_FLOWER, so they rely on the
 * block supplier having run already. The spawn egg and entity registration share one lazily built
 * six-soul-flower type through flowerType. The class also maps the main mod's six soul items to
 * bit indexes with a lookup cache, and offers helpers for summoning the boss and classifying
 * entities.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower;

import cn.lanvovik.determination_extractor_mod_1789827457.util.SaveManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * 六魂花附属的注册入口与通用工具方法：金花方块、「梦」饰品、六魂花及其分身、音效。
 */
@Mod.EventBusSubscriber(modid = FlowerMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class FlowerMod {

    public static final String MODID = "determination_extractor_addon_1792152400";
    public static final String MAIN = "determination_extractor_mod_1789827457";

    /**
     * Position i is bit i of a soul mask. For example, mask 0b000101 stands for courage and
     * integrity.
     */
    public static final String[] SOUL_KEYS = {
            "soul_courage", "soul_justice", "soul_integrity",
            "soul_patience", "soul_perseverance", "soul_kindness"
            // index 0..5 —— 对应位掩码的各位
    };
    /**
     * All six bits set, decimal 63.
     */
    public static final int SOUL_MASK_ALL = 0b111111;                       // six bits: cour|just|inte|pati|pers|kind

    /** 按索引缓存的主模组魂物品。 */
    private static final Item[] SOUL_ITEMS = new Item[6];

    // ── 金花 ──
    public static Block GOLDEN_FLOWER;
    public static Item GOLDEN_FLOWER_ITEM;
    // ── 「梦」饰品 ──
    public static Item FLOWER_DREAM;
    // ── 六魂花 ──
    public static Item SIX_SOUL_FLOWER_SPAWN_EGG;
    /**
     * Null until flowerType first runs, so code that reads the field directly, such as summon and
     * FlowerSetup, depends on registration having happened.
     */
    public static EntityType<SixSoulFlowerEntity> SIX_SOUL_FLOWER;
    public static EntityType<FlowerCloneEntity> FLOWER_CLONE;
    public static SoundEvent JARONA;
    public static BlockEntityType<GoldenFlowerBlockEntity> GOLDEN_FLOWER_BE;

    private FlowerMod() {}

    public static ResourceLocation id(String path) {
        return new ResourceLocation(MODID, path);
    }

    public static ResourceLocation main(String path) {
        return new ResourceLocation(MAIN, path);
    }

    /** 按注册表分别注册方块、方块实体、物品、实体与音效。 */
    @SubscribeEvent
    public static void onRegister(RegisterEvent event) {
        var key = event.getRegistryKey();
        if (key.equals(ForgeRegistries.Keys.BLOCKS)) {
            event.register(ForgeRegistries.Keys.BLOCKS,
                    id("golden_flower"), () -> GOLDEN_FLOWER = new GoldenFlowerBlock());
        } else if (key.equals(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES)) {
            event.register(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES,
                    id("golden_flower"), () -> GOLDEN_FLOWER_BE = BlockEntityType.Builder.m_155273_(GoldenFlowerBlockEntity::new, GOLDEN_FLOWER).m_58966_(null));
        } else if (key.equals(ForgeRegistries.Keys.ITEMS)) {
            event.register(ForgeRegistries.Keys.ITEMS,
                    id("golden_flower"), () -> GOLDEN_FLOWER_ITEM = new BlockItem(GOLDEN_FLOWER, new Item.Properties()));
            event.register(ForgeRegistries.Keys.ITEMS,
                    id("flower_dream"), () -> FLOWER_DREAM = new FlowerDreamItem());
            event.register(ForgeRegistries.Keys.ITEMS,
                    id("six_soul_flower_spawn_egg"),
                    () -> SIX_SOUL_FLOWER_SPAWN_EGG = new SpawnEggItem(
                            flowerType(), 0xF7D23C, 0x9B3CF7, new Item.Properties()));
        } else if (key.equals(ForgeRegistries.Keys.ENTITY_TYPES)) {
            event.register(ForgeRegistries.Keys.ENTITY_TYPES,
                    id("six_soul_flower"),
                    FlowerMod::flowerType);
            event.register(ForgeRegistries.Keys.ENTITY_TYPES,
                    id("flower_clone"),
                    () -> FLOWER_CLONE = EntityType.Builder
                            .<FlowerCloneEntity>m_20704_(FlowerCloneEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.7f, 2.0f).m_20702_(12).m_20719_()
                            .m_20712_(id("flower_clone").toString()));
        } else if (key.equals(ForgeRegistries.Keys.SOUND_EVENTS)) {
            event.register(ForgeRegistries.Keys.SOUND_EVENTS,
                    id("flower_jarona"),
                    () -> JARONA = SoundEvent.m_262824_(id("flower_jarona")));
        }
    }

    /** 六魂花实体类型（首次调用时构建，刷怪蛋与实体注册共用）。 */
    public static EntityType<SixSoulFlowerEntity> flowerType() {
        // The first caller, egg or entity registration, builds the type, and later calls return
        // that same instance.
        if (SIX_SOUL_FLOWER == null) {
            SIX_SOUL_FLOWER = EntityType.Builder
                    .<SixSoulFlowerEntity>m_20704_(SixSoulFlowerEntity::new,
                            MobCategory.MONSTER)
                    .m_20699_(0.7f, 2.0f).m_20702_(12).m_20719_()
                    .m_20712_(id("six_soul_flower").toString());
        }
        return SIX_SOUL_FLOWER;
    }

    /** 按索引取主模组的魂物品（懒加载缓存）；索引越界返回 null。 */
    public static Item soulItem(int bit) {
        // Indexes outside 0..5 return null before any array access.
        if (bit < 0 || bit >= 6) return null;
        // A null lookup result is not cached, so the registry is asked again on the next call. A
        // missing key stays null instead of taking the registry's default (air).
        if (SOUL_ITEMS[bit] == null && ForgeRegistries.ITEMS.containsKey(main(SOUL_KEYS[bit])))
            SOUL_ITEMS[bit] = ForgeRegistries.ITEMS.getValue(main(SOUL_KEYS[bit]));
        return SOUL_ITEMS[bit];
    }

    /** 可取得的魂物品列表。 */
    public static List<Item> souls() {
        // Missing souls are skipped, so the list can hold fewer than six items and its positions
        // need not match bit indexes.
        List<Item> list = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            Item it = soulItem(i);
            if (it != null) list.add(it);
        }
        return list;
    }

    /** 物品堆对应的魂索引；空堆或非魂物品返回 -1。 */
    public static int soulBit(ItemStack stack) {
        if (stack.m_41619_()) return -1;
        for (int i = 0; i < 6; i++) {
            Item it = soulItem(i);
            // Returns the lowest index whose item matches the stack.
            if (it != null && stack.m_150930_(it)) return i;
        }
        return -1;
    }

    /** 魂物品的物品堆；魂物品缺失时返回空堆。 */
    public static ItemStack soulStack(int bit) {
        Item it = soulItem(bit);
        // A missing soul or out-of-range bit gives the shared empty stack instead of null.
        return it == null ? ItemStack.f_41583_ : new ItemStack(it);
    }

    /** 移除金花方块并召唤六魂花，播放音效与粒子。 */
    public static void summon(ServerLevel level, BlockPos at) {
        // The block is removed before the entity is created, so it is gone even if creation fails
        // on the next line.
        level.m_7471_(at, false);   // 移除金花方块
        SixSoulFlowerEntity boss = SIX_SOUL_FLOWER.m_20615_(level);
        if (boss == null) return;
        // The boss is centered on the block in x and z, two blocks lower, with a random yaw of 0
        // to 360 degrees. For example, a flower at (10, 64, -3) puts it at (10.5, 62.0, -2.5).
        boss.m_7678_(at.m_123341_() + 0.5, at.m_123342_() - 2.0, at.m_123343_() + 0.5,
                level.f_46441_.m_188501_() * 360f, 0);   // 方块下方 2 格，随机朝向
        boss.setEnterTicks(60);   // 入场 60 tick
        level.m_7967_(boss);
        level.m_5594_(null, at, SoundEvents.f_12563_, SoundSource.HOSTILE, 2.0f, 0.7f);
        level.m_8767_(ParticleTypes.f_123747_,
                at.m_123341_() + 0.5, at.m_123342_() + 0.6, at.m_123343_() + 0.5, 3, 0, 0, 0, 0);
    }

    /** 是否为本附属的 Boss（六魂花或其分身）。 */
    public static boolean isBossOfOurs(Entity e) {
        return (e instanceof SixSoulFlowerEntity)
                || (e instanceof FlowerCloneEntity);
    }

    /** 实体类是否位于 cn.lanvovik. 包下。 */
    public static boolean isModdedEntity(Entity e) {
        String cls = e.getClass().getName();
        // Matches by class-name prefix, so any entity class under that package counts, whether
        // from the main mod or this add-on.
        return cls.startsWith("cn.lanvovik.");
    }

    /** 可翻译文本的简写。 */
    public static Component tr(String key, Object... args) {
        return Component.m_237110_(key, args);
    }

    /** 交由主模组将六魂花设为该玩家的追随者。 */
    public static void makeFollower(ServerPlayer player, SixSoulFlowerEntity flower) {
        SaveManager.makeFollower(player, flower);
    }
}
