// Stand-in host: Minecraft's EntityType. Plain stand-in: only what the addon uses, plus the
// vanilla types the stand-in world spawns.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of entity: how to make one, its size and flags. */
public class EntityType<T extends Entity> {
    /** ITEM_DISPLAY */
    public static final EntityType<Display.ItemDisplay> f_268643_ = vanilla("item_display", Builder.m_20704_(Display.ItemDisplay::new, MobCategory.MISC).m_20699_(0.0F, 0.0F));
    public static final EntityType<ItemEntity> ITEM = vanilla("item", Builder.<ItemEntity>m_20704_((t, l) -> new ItemEntity(l, 0, 0, 0, net.minecraft.world.item.ItemStack.f_41583_), MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Player> PLAYER = vanilla("player", Builder.<Player>m_20704_((t, l) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<Zombie> ZOMBIE = vanilla("zombie", Builder.m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Drowned> DROWNED = vanilla("drowned", Builder.m_20704_(Drowned::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Warden> WARDEN = vanilla("warden", Builder.m_20704_(Warden::new, MobCategory.MONSTER).m_20699_(0.9F, 2.9F).m_20719_());
    public static final EntityType<WitherBoss> WITHER = vanilla("wither", Builder.m_20704_(WitherBoss::new, MobCategory.MONSTER).m_20699_(0.9F, 3.5F).m_20719_());
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = vanilla("lightning_bolt", Builder.m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0.0F, 0.0F).m_20716_());
    public static final EntityType<EnderDragon> ENDER_DRAGON = vanilla("ender_dragon", Builder.m_20704_(EnderDragon::new, MobCategory.MONSTER).m_20699_(16.0F, 8.0F).m_20719_());

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(name), type);
        return type;
    }

    /** Makes an entity of a type in a level. */
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;

    EntityType(EntityFactory<T> factory, EntityDimensions dimensions, boolean fireImmune) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
    }

    /** create */
    public T m_20615_(Level level) {
        return factory.m_20721_(this, level);
    }

    /** getDimensions */
    public EntityDimensions m_20680_() {
        return dimensions;
    }

    /** fireImmune */
    public boolean m_20672_() {
        return fireImmune;
    }

    /** getDescription */
    public Component m_20676_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return Component.m_237115_(id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_());
    }

    /** is(TagKey) */
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return standin.Tags.has(tag, this);
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(this));
    }

    /** Builds an EntityType. */
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            // The category is dropped in this stub, unlike Minecraft, which keeps it on the built
            // type for getCategory.
            return new Builder<>(factory);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        /** fireImmune */
        public Builder<T> m_20719_() {
            fireImmune = true;
            return this;
        }

        /** noSave */
        public Builder<T> m_20716_() {
            // Does nothing in this stub, unlike Minecraft, where a noSave type is not written to
            // disk with its chunk.
            return this;
        }

        /** clientTrackingRange */
        public Builder<T> m_20702_(int range) {
            // The range is ignored in this stub, unlike Minecraft, which keeps it for how far
            // clients track the entity.
            return this;
        }

        /** updateInterval */
        public Builder<T> m_20717_(int interval) {
            // The interval is ignored in this stub, unlike Minecraft, which keeps it for how often
            // the entity's updates are sent.
            return this;
        }

        /** build */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, dimensions, fireImmune);
        }
    }
}
