package cn.lanvovik.determination_extractor_addon_1792152400.entity;

import cn.lanvovik.determination_extractor_addon_1792152400.ModEntities;
import cn.lanvovik.determination_extractor_mod_1789827457.util.TrialManager;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A stationary signboard that draws the attention of nearby mobs.
 * This entity is allied with its owner (and their group).
 */
public class SignboardEntity extends Monster {

    @Nullable
    private UUID ownerUUID;

    public SignboardEntity(EntityType<? extends SignboardEntity> type, Level level) {
        super(type, level);
        // Keep the signboard from despawning.
        this.m_21530_();
    }

    /**
     * Creates a new SignboardEntity associated with a player & in a world
     */
    public SignboardEntity(Level level, Player owner) {
        // Runs the other constructor first, so its anti-despawn call applies here too.
        this(ModEntities.SIGNBOARD.get(), level);
        this.ownerUUID = owner.m_20148_();
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    @Nullable
    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    @Override
    protected void m_8099_() {
        // Intentionally empty
    }

    @Override
    public boolean m_7307_(Entity entity) {
        // Allied with the owner and their group.
        if (this.ownerUUID != null && entity.m_20148_().equals(this.ownerUUID)) return true;
        if (this.ownerUUID != null && entity instanceof Player other) {
            if (this.m_9236_() instanceof ServerLevel sl) {
                // If the owner is offline, group members fall through to the default rule.
                Player owner = sl.m_7654_().m_6846_().m_11259_(this.ownerUUID);
                if (owner != null) {
                    // A throw counts as not allied rather than escaping. This check runs for every
                    // nearby mob once a second.
                    try {
                        return TrialManager.isSameGroup(owner, other);
                    } catch (Throwable ignored) {
                        // Treated as not allied on failure
                        return false;
                    }
                }
            }
        }
        return super.m_7307_(entity);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Server-only: once a second, pull nearby mobs' aggro onto the signboard.
        if (this.m_9236_().f_46443_) return;
        // Only every 20th call does the scan, which keeps the box search cheap.
        if ((this.f_19797_ % 20) == 0) {
            for (Mob mob : this.m_9236_().m_45976_(Mob.class, this.m_20191_().m_82400_(16.0D))) {
                // Skip ourselves
                if (mob == this) continue;
                // Skip mobs allied either way
                if (this.m_7307_(mob) || mob.m_7307_(this)) continue;
                // A mob already targeting someone other than the owner keeps that target. The
                // owner is compared by reference to the online player, so while the owner is
                // offline only mobs with no target are pulled.
                LivingEntity target = mob.m_5448_();
                // Only retarget mobs that are idle or focused on the owner.
                if (target == null || target == ownerPlayer()) {
                    mob.m_6710_(this);
                }
            }
        }
    }

    @Nullable
    private LivingEntity ownerPlayer() {
        if (this.ownerUUID == null) return null;
        if (!(this.m_9236_() instanceof ServerLevel sl)) return null;
        return sl.m_7654_().m_6846_().m_11259_(this.ownerUUID);
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.ownerUUID != null) tag.m_128362_("AddonOwner", this.ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The key must match the writer above and LelialsEntity's OWNER_KEY; a missing key leaves
        // the owner as it was.
        if (tag.m_128403_("AddonOwner")) this.ownerUUID = tag.m_128342_("AddonOwner");
    }
}
