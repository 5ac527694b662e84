/*
 * A mob placed at its owner's feet that works as a proximity mine. Each server-side m_8119_ checks
 * for a living non-friendly entity within 0.6 of its box and, on the first one, explodes: it hurts
 * every non-friendly living entity within 4, then removes itself. The owner is kept only as a
 * UUID, saved under "AddonOwner", and looked up in the server player list whenever a friend check
 * or damage attribution needs it. An owner's click instead consumes it for healing, stamina and a
 * smoke cloud.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.entity;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.ModEntities;
import cn.lanvovik.determination_extractor_addon_1792152400.crossbone.SmokeCloudManager;
import cn.lanvovik.determination_extractor_addon_1792152400.effect.StickyHelper;
import cn.lanvovik.determination_extractor_addon_1792152400.hardmode.HardmodeManager;
import cn.lanvovik.determination_extractor_mod_1789827457.effect.ModEffects;
import cn.lanvovik.determination_extractor_mod_1789827457.item.JudgmentEyeItem;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.PermanentGod;
import cn.lanvovik.determination_extractor_mod_1789827457.util.StaminaManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.TrialManager;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * 番茄酱实体：原地不动，碰到非友方目标时爆炸；主人右键可饮用。
 */
public class KetchupEntity extends Monster {
    @Nullable private UUID ownerUUID;
    /**
     * Set before any damage in explode, so a second call returns at once. It isn't written by
     * m_7380_.
     */
    private boolean exploded;

    public KetchupEntity(EntityType<? extends KetchupEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    public KetchupEntity(Level level, Player owner) {
        this(ModEntities.KETCHUP.get(), level);
        this.ownerUUID = owner.m_20148_();
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    /**
     * Health comes from Config; the other two values are fixed at 0 and 16.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.crossBoneKetchupHealth())
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    @Nullable public UUID getOwnerUUID() { return ownerUUID; }

    /**
     * An empty override, replacing whatever the superclass does in m_8099_.
     */
    @Override protected void m_8099_() {}

    @Override public boolean m_6785_(double distance) { return false; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Nothing happens when f_46443_ is set, after an explosion, when m_6084_ is false or when
        // m_21224_ is true.
        if (this.m_9236_().f_46443_ || exploded || !this.m_6084_() || this.m_21224_()) return;

        // f_19797_ % 4 limits the ambient puff to one burst of 4 particles every fourth update.
        if (f_19797_ % 4 == 0 && this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123784_, this.m_20185_(), this.m_20186_() + 0.2D, this.m_20189_(), 4, 0.2D, 0.2D, 0.2D, 0.01D);
        }

        // The trigger box is only 0.6 wider than the entity, far smaller than the blast radius of
        // 4; the first matching entity sets it off and ends the loop.
        AABB box = this.m_20191_().m_82400_(0.6D);
        for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, box)) {
            if (target == this || !target.m_6084_() || isFriendly(target)) continue;
            explode(target);
            return;
        }
    }

    private boolean isFriendly(LivingEntity target) {
        // With no owner, nothing counts as friendly, so players also set it off and take damage.
        if (ownerUUID == null) return false;
        if (target.m_20148_().equals(ownerUUID)) return true;
        if (target instanceof Player player && this.m_9236_() instanceof ServerLevel sl) {
            // The owner must be online to be found; otherwise other players are never treated as
            // group mates.
            Player owner = sl.m_7654_().m_6846_().m_11259_(ownerUUID);
            if (owner != null) {
                try { return TrialManager.isSameGroup(owner, player); } catch (Throwable ignored) { return false; }
            }
        }
        return false;
    }

    @Nullable private ServerPlayer ownerPlayer() {
        if (ownerUUID == null || !(this.m_9236_() instanceof ServerLevel sl)) return null;
        return sl.m_7654_().m_6846_().m_11259_(ownerUUID);
    }

    /**
     * The trigger argument is not read; targets are gathered again around the entity.
     */
    private void explode(@Nullable LivingEntity trigger) {
        if (exploded || !(this.m_9236_() instanceof ServerLevel sl)) return;
        exploded = true;
        ServerPlayer owner = ownerPlayer();
        double radius = 4.0D;
        // The blast set uses the same friend rule as the trigger, so the owner and group mates are
        // spared, and gods are skipped next.
        for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(radius))) {
            if (target == this || !target.m_6084_() || isFriendly(target)) continue;
            if (target instanceof ServerPlayer god && PermanentGod.isPermanentGod(god)) continue;
            // With the owner online, damage is attributed to them and the Judgment Eye bonus can
            // apply; offline or ownerless, the configured damage goes through CombatHelper true
            // damage without an attacker.
            if (owner != null) {
                target.m_6469_(sl.m_269111_().m_269075_(owner), Config.crossBoneKetchupDamage());
                if (JudgmentEyeItem.isWorn(owner)) {
                    CombatHelper.applyTrueDamage(target, HardmodeManager.scaleJudgmentDamage(owner, JudgmentEyeItem.percentDamage(target)), owner);
                    target.m_147207_(new MobEffectInstance(ModEffects.KR.get(), JudgmentEyeItem.krDurationTicks(target), 0, false, true, true), owner);
                }
            } else {
                CombatHelper.applyTrueDamage(target, Config.crossBoneKetchupDamage());
            }
            // Stickiness level 9 is applied to every target hit, whether or not an owner was
            // found.
            StickyHelper.apply(target, 9);
        }
        sl.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_() + 0.3D, this.m_20189_(), 2, 0.2D, 0.2D, 0.2D, 0.0D);
        sl.m_8767_(ParticleTypes.f_123784_, this.m_20185_(), this.m_20186_() + 0.4D, this.m_20189_(), 60, 1.2D, 1.2D, 1.2D, 0.05D);
        sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.6F, 0.7F);
        this.m_146870_();
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // The client always answers SUCCESS; the decision is made where f_46443_ is false.
        if (this.m_9236_().f_46443_) return InteractionResult.SUCCESS;
        if (ownerUUID != null && player.m_20148_().equals(ownerUUID)) {
            if (player instanceof ServerPlayer sp) {
                sp.m_5634_(10.0F);
                // Stamina rises by 10, capped at the maximum; for example, 95 of 100 becomes 100.
                StaminaManager.setStamina(sp, Math.min(StaminaManager.getMax(sp), StaminaManager.getStamina(sp) + 10.0F));
                SmokeCloudManager.add(sp, Config.crossBoneSmokeTicks());
                sp.m_5661_(Component.m_237115_("message.determination_extractor_addon.ketchup_drunk"), true);
            }
            // Removed on any owner click, even if the player is not a ServerPlayer and so gains
            // nothing.
            this.m_146870_();
            return InteractionResult.CONSUME;
        }
        // Clicks from anyone other than the owner pass through unchanged.
        return InteractionResult.PASS;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerUUID != null) tag.m_128362_("AddonOwner", ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Without the key, ownerUUID keeps its previous value, which is null for a fresh entity,
        // leaving it ownerless.
        if (tag.m_128403_("AddonOwner")) ownerUUID = tag.m_128342_("AddonOwner");
    }
}
