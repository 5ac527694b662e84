package cn.lanvovik.determination_extractor_addon_1792152400.entity;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;
import cn.lanvovik.determination_extractor_mod_1789827457.util.DarkWorldManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQualityManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.TrialManager;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * The Lelial's entity
 * An ally that follows its owner while the owner's dark world is active
 * Periodically heals the owner and their group nearby, and teaches the Ultimate Heal on interaction
 */
public class LelialsEntity extends PathfinderMob {

    private static final String OWNER_KEY = "AddonOwner";
    /**
     * Stored in the player's tag from SoulQualityManager.persisted, not in this entity's own data.
     */
    private static final String LEARNED_KEY = "addon_learned_ultimate_heal";

    @Nullable
    private UUID ownerUUID;
    /**
     * Starts at a full interval, so the first heal comes one interval after the entity is created
     * or loaded; the timer itself is never saved.
     */
    private int healTimer = Config.lelialsHealIntervalTicks();

    public LelialsEntity(EntityType<? extends LelialsEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Health, attack and armor are read from Config each time this builder is made.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, Config.lelialsHealth())
                .m_22268_(Attributes.f_22281_, Config.lelialsAttack())
                .m_22268_(Attributes.f_22284_, Config.lelialsArmor())
                .m_22268_(Attributes.f_22279_, 0.26D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    // --- ownership ---

    /**
     * Sets the owner of the Lelial's
     * @param owner the player who owns this Lelial's
     */
    public void setOwner(ServerPlayer owner) {
        this.ownerUUID = owner.m_20148_();
    }

    @Nullable
    /**
     * Gets the owner UUID of the Lelial's
     */
    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    // ---

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        if (ownerUUID == null) {
            // Nothing to do when we have no owner.
            return;
        }
        // Check if the owner is still online and still owns an active dark world
        ServerPlayer owner = resolveOwner();
        // There is no grace period here: an owner offline for a single call, or with an inactive
        // dark world, reaches this branch at once.
        if (owner == null || !DarkWorldManager.ownsActive(owner)) {
            this.m_146870_();
            return;
        }
        // Follow owner (stay near them)
        double distSq = this.m_20280_(owner);
        // Squared distances avoid a square root. Past 30 blocks (900) it teleports, past 4 blocks
        // (16) it walks toward the owner at speed 1.15, and within 4 it stops.
        if (distSq > 30.0D * 30.0D) {
            // Teleport if too far away
            this.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
            this.m_21573_().m_26573_();
        } else if (distSq > 4.0D * 4.0D) {
            this.m_21573_().m_5624_(owner, 1.15D);
        } else {
            this.m_21573_().m_26573_();
        }
        // Heal timer + teammates healing within radius
        if (--healTimer <= 0) {
            // The interval is re-read from Config on each reset, so a changed value applies from
            // the next cycle.
            healTimer = Config.lelialsHealIntervalTicks();
            healNearbyTeammates(owner);
        }
    }

    @Nullable
    /**
     * Resolves the owner UUID to an online ServerPlayer, or null if they are not present.
     */
    private ServerPlayer resolveOwner() {
        if (ownerUUID == null) return null;
        // Without a server there is no player list to search, so the owner counts as absent.
        if (this.m_9236_().m_7654_() == null) return null;
        return this.m_9236_().m_7654_().m_6846_().m_11259_(ownerUUID);
    }

    /**
     * Heals nearby teammates (including the Lelial's owner)
     * @param owner the Lelial's owner
     */
    private void healNearbyTeammates(ServerPlayer owner) {
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        double radius = Config.lelialsHealRadius();
        // The box is this entity's bounds grown by the radius on every side, so it is a cube, not
        // a sphere. With radius 8, a player 8 blocks off on all three axes, about 13.9 blocks in a
        // straight line, is still healed.
        AABB box = this.m_20191_().m_82400_(radius);
        List<ServerPlayer> nearby = level.m_6443_(ServerPlayer.class, box, LivingEntity::m_6084_);
        for (ServerPlayer p : nearby) {
            // The owner is tested first, so they are healed even if isSameGroup does not count
            // them.
            if (p == owner || TrialManager.isSameGroup(owner, p)) {
                // Heal to full
                p.m_21153_(p.m_21233_());
                level.m_8767_(ParticleTypes.f_123750_, p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(),
                        8, 0.6, 0.8, 0.6, 0.02);
            }
        }
        // This plays on every cycle, even when no one was in range to heal.
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_144243_, SoundSource.NEUTRAL, 0.8F, 1.4F);
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // The client just reports success; the item and the flag are handled only on the server.
        if (this.m_9236_().f_46443_) return InteractionResult.SUCCESS;
        if (player instanceof ServerPlayer sp) {
            ItemStack heal = new ItemStack(ModItems.ULTIMATE_HEAL.get());
            // The fallback call below runs only when the player lacks the item and adding it
            // fails.
            boolean hadIt = sp.m_150109_().m_36063_(heal);
            // Give the Ultimate Heal to the player if they don't already have it
            if (!hadIt && !sp.m_150109_().m_36054_(heal)) {
                sp.m_36176_(heal, false);
            }
            // Mark that the player has learned the heal
            CompoundTag persisted = SoulQualityManager.persisted(sp);
            // This is set on every interaction, even when the player already had the item.
            persisted.m_128379_(LEARNED_KEY, true);
            // Announce to the player
            sp.m_5661_(Component.m_237115_("message.determination_extractor_addon.ultimate_heal_learned")
                    .m_130940_(ChatFormatting.GREEN), true);
            sp.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 0.8F, 1.5F);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Can't be damaged by the group / owner
        Entity attacker = source.m_7639_();
        ServerPlayer owner = resolveOwner();
        // Only a ServerPlayer attacker is filtered out. Any other source, and all damage while the
        // owner is offline, goes through.
        if (owner != null && attacker instanceof ServerPlayer sp) {
            if (sp == owner || TrialManager.isSameGroup(owner, sp)) {
                return false;
            }
        }
        // Otherwise, behave normally
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_7307_(Entity other) {
        // Lelial's is allied to the group
        ServerPlayer owner = resolveOwner();
        if (owner != null && other instanceof ServerPlayer sp) {
            // With the owner online, a player is an ally only as the owner or a group member;
            // non-players use the default rule.
            return sp == owner || TrialManager.isSameGroup(owner, sp);
        }
        return super.m_7307_(other);
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Uses the same key text that SignboardEntity writes its owner under.
        if (ownerUUID != null) tag.m_128362_(OWNER_KEY, ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Clears the owner when the key is missing, whereas SignboardEntity keeps its current
        // value.
        this.ownerUUID = tag.m_128403_(OWNER_KEY) ? tag.m_128342_(OWNER_KEY) : null;
    }
}
