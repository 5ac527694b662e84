// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

import javax.annotation.Nullable;
import java.util.List;
import java.util.UUID;

/**
 * The Blue Pickup: a truck its owner rides. The rider steers it (it faces where the rider looks)
 * and drives it forward at up to 1.75 blocks a tick. Driving into a living thing faster than
 * RAM_SPEED rams it (at most every RAM_COOLDOWN ticks).
 */
public class BluePickupEntity extends PathfinderMob implements GeoAnimatable {
    public static final double RAM_SPEED = 0.3;
    public static final int RAM_COOLDOWN = 10;
    @Nullable
    private UUID ownerUUID;
    private int ramCooldown;

    public BluePickupEntity(EntityType<? extends BluePickupEntity> type, Level level) {
        super(type, level);
    }

    /** Its default attributes. */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 200.0).m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22284_, 10.0).m_22268_(Attributes.f_22278_, 1.0);
    }

    /** The owner's id, or null for none. */
    @Nullable
    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(@Nullable UUID owner) {
        this.ownerUUID = owner;
    }

    /** The model's scale: how much wider than its type's size the body is now. */
    public float getRenderScale() {
        return m_20205_() / m_6095_().m_20680_().f_20377_;
    }

    /** defineSynchedData */
    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    /** readAdditionalSaveData */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        ownerUUID = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
    }

    /** addAdditionalSaveData */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
    }

    /** mobInteract: the owner (or anyone, for an ownerless pickup) gets in. */
    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (m_146895_() != null || (ownerUUID != null && !ownerUUID.equals(player.m_20148_()))) return InteractionResult.PASS;
        if (!m_9236_().f_46443_) player.m_20329_(this);
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    /** travel: a living rider steers and drives it; without one it only coasts. */
    @Override
    public void m_7023_(Vec3 input) {
        if (m_146895_() instanceof LivingEntity rider) {
            m_146922_(rider.m_146908_());
            double speed = rider.f_20902_ * 1.75;
            double yaw = Math.toRadians(m_146908_());
            Vec3 m = m_20184_();
            if (rider.f_20902_ != 0.0F) m_20334_(-Math.sin(yaw) * speed, m.f_82480_, Math.cos(yaw) * speed);
        }
        super.m_7023_(input);
    }

    /** tick: a driven pickup that runs into a living thing rams. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (ramCooldown > 0) ramCooldown--;
        if (!m_9236_().f_46443_ && !m_213877_() && ramCooldown == 0 && m_146895_() instanceof LivingEntity rider
                && m_20184_().m_165924_() > RAM_SPEED && !struck(rider).isEmpty()) {
            ram(rider);
            ramCooldown = RAM_COOLDOWN;
        }
    }

    /** Rams what it runs into: each takes damage growing with the speed, and is thrown aside. */
    public void ram(LivingEntity rider) {
        float damage = (float) (20.0 * m_20184_().m_165924_() / 1.75);
        for (LivingEntity target : struck(rider)) {
            Vec3 away = target.m_20182_().m_82546_(m_20182_());
            target.m_6469_(m_269291_().m_269333_(this), damage);
            if (away.m_165924_() > 1.0E-4) target.m_147240_(1.5, -away.f_82479_, -away.f_82481_);
        }
    }

    private List<LivingEntity> struck(Entity rider) {
        return m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(0.5), e -> e != this && e != rider && e.m_6084_());
    }
}
