// Stand-in host: Minecraft's LivingEntity with Forge's event hooks. Plain stand-in: health, hurt
// with LivingAttackEvent / LivingHurtEvent, armour, death with LivingDeathEvent, effects with
// MobEffectEvent, attributes, hands and item use; only what the addon uses.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** An entity with health, attributes, effects and hands. */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    private boolean dead;
    private float lastHurt;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private final com.google.common.collect.Multimap<Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> handModifiers = com.google.common.collect.HashMultimap.create();
    private ItemStack lastMainHand = ItemStack.f_41583_;
    /** hurtTime */
    public int f_20916_;
    /** deathTime */
    public int f_20919_;
    /** zza: forward input (-1 back .. 1 forward) */
    public float f_20902_;
    /** xxa: sideways input */
    public float f_20900_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.m_22297_(type).createMap(this::clampHealth);
        this.health = m_21233_();
    }

    private void clampHealth() {
        if (attributes != null && health > m_21233_()) health = m_21233_();
    }

    /** defineSynchedData: health and the like are plain fields here. */
    @Override
    protected void m_8097_() {
    }

    // ---- attributes ----

    /** getAttributes */
    public AttributeMap m_21204_() {
        return attributes;
    }

    /** getAttribute */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        AttributeInstance inst = m_21051_(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.m_22135_();
    }

    /** getArmorValue */
    public int m_21230_() {
        AttributeInstance armor = m_21051_(Attributes.f_22284_);
        return armor == null ? 0 : (int) Math.floor(armor.m_22135_());
    }

    // ---- health ----

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    /** setHealth */
    public void m_21153_(float value) {
        health = Math.max(0.0F, Math.min(value, m_21233_()));
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    /** heal */
    public void m_5634_(float amount) {
        // Posts no LivingHealEvent, unlike Forge, where listeners can change or cancel the amount
        // healed.
        if (m_21223_() > 0.0F) m_21153_(m_21223_() + amount);
    }

    /** isDeadOrDying */
    public boolean m_21224_() {
        return m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && m_21223_() > 0.0F;
    }

    /** getMobType */
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /** setLastHurtByMob */
    public void m_6703_(LivingEntity mob) {
    }

    /**
     * hurt: LivingAttackEvent (cancel stops it), the invulnerable window, then the damage
     * (LivingHurtEvent, armour unless the source bypasses it), then death at zero health.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (source.m_7639_() == null && m_20147_()) return false;
        boolean full = true;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
            lastHurt = amount;
            full = false;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20916_ = 10;
        }
        if (source.m_7639_() instanceof LivingEntity attacker) m_6703_(attacker);
        if (full && source.m_7640_() != null) {
            Vec3 away = m_20182_().m_82546_(source.m_7640_().m_20182_());
            if (away.m_165924_() > 1.0E-4) {
                Vec3 flat = new Vec3(away.f_82479_, 0, away.f_82481_).m_82541_();
                m_147240_(0.4, -flat.f_82479_, -flat.f_82481_);
            }
        }
        // Dies with no totem check, unlike the game, where a held Totem of Undying can save the
        // entity first.
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /** actuallyHurt: LivingHurtEvent, then armour, then health. */
    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0) return;
        if (!source.bypassesArmor()) {
            float armor = m_21230_();
            float toughness = (float) (m_21051_(Attributes.f_22285_) == null ? 0 : m_21133_(Attributes.f_22285_));
            float f = 2.0F + toughness / 4.0F;
            float reduced = Math.max(armor - amount / f, armor * 0.2F);
            amount = amount * (1.0F - Math.min(20.0F, reduced) / 25.0F);
        }
        // Only armour lowers the damage here, and no LivingDamageEvent is posted; Forge's
        // actuallyHurt also applies Resistance, protection enchantments and absorption hearts,
        // then posts that event.
        m_21153_(m_21223_() - amount);
    }

    /** knockback: away from (x, z) of the attacker, less by knockback resistance. */
    public void m_147240_(double strength, double x, double z) {
        // Posts no LivingKnockBackEvent, unlike Forge, whose knockback lets listeners cancel it or
        // change its strength and direction.
        AttributeInstance res = m_21051_(Attributes.f_22278_);
        strength *= 1.0 - (res == null ? 0 : res.m_22135_());
        if (strength <= 0) return;
        Vec3 dir = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        Vec3 m = m_20184_();
        m_20334_(m.f_82479_ / 2 - dir.f_82479_, m_20096_() ? Math.min(0.4, m.f_82480_ / 2 + strength) : m.f_82480_, m.f_82481_ / 2 - dir.f_82481_);
        f_19812_ = true;
    }

    /** die: LivingDeathEvent (cancel keeps it alive), then the death pose and a kill credit. */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        // Drops no loot or experience and sets no dying pose, all of which the game's die does.
        dead = true;
        if (m_21223_() > 0) m_21153_(0);
        if (source.m_7639_() instanceof LivingEntity killer) killer.m_5993_(this, 1, source);
    }

    /** awardKillScore */
    public void m_5993_(Entity killed, int score, DamageSource source) {
    }

    /** tickDeath: the body stays 20 ticks, then leaves the level. */
    protected void m_6153_() {
        ++f_20919_;
        if (f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) m_142687_(RemovalReason.KILLED);
    }

    // ---- ticking ----

    /** tick: LivingTickEvent (cancel skips), the held item's modifiers, base tick, effects, then aiStep. */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        refreshHandModifiers();
        super.m_8119_();
        if (m_213877_()) return;
        m_8107_();
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (f_20916_ > 0) f_20916_--;
        tickEffects();
        if (m_21224_()) m_6153_();
        // When the use time runs out the item just leaves use, with no finishUsingItem call,
        // unlike the game, which completes the use through it.
        if (useItemRemaining > 0 && --useItemRemaining == 0 && !useItem.m_41619_()) {
            useItem = ItemStack.f_41583_;
        }
    }

    /** aiStep: moves by the motion (travel). */
    public void m_8107_() {
        if (!m_21224_()) m_7023_(new Vec3(f_20900_, 0, f_20902_));
    }

    /** travel: moves by the motion with gravity and friction. */
    public void m_7023_(Vec3 input) {
        // The input vector is ignored and 0.546 friction applies in the air too; the game adds
        // input at the movement speed and uses 0.91 in the air.
        Vec3 m = m_20184_();
        m_6478_(MoverType.SELF, m);
        double dy = m_20096_() && m.f_82480_ <= 0 ? 0 : m.f_82480_;
        if (!m_20068_() && !m_20096_()) dy -= 0.08;
        m_20334_(m.f_82479_ * 0.546, dy * 0.98, m.f_82481_ * 0.546);
    }

    // ---- effects ----

    private void tickEffects() {
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) {
            MobEffectInstance inst = it.next();
            if (!inst.m_19552_(this, () -> {
            })) {
                // No MobEffectEvent.Expired is posted before an effect runs out, unlike Forge,
                // where listeners can cancel it.
                it.remove();
                inst.m_19544_().m_6386_(this, attributes, inst.m_19564_());
            }
        }
    }

    /** canBeAffected */
    public boolean m_7301_(MobEffectInstance effect) {
        return true;
    }

    /** addEffect */
    public boolean m_7292_(MobEffectInstance effect) {
        return m_147207_(effect, null);
    }

    /** addEffect: MobEffectEvent.Applicable (DENY keeps it off), then MobEffectEvent.Added. */
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        if (!m_7301_(effect)) return false;
        MobEffectEvent.Applicable applicable = new MobEffectEvent.Applicable(this, effect);
        MinecraftForge.EVENT_BUS.post(applicable);
        if (applicable.getResult() == Event.Result.DENY) return false;
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, effect, source));
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            effect.m_19544_().m_6385_(this, attributes, effect.m_19564_());
            return true;
        }
        if (old.m_19558_(effect)) {
            old.m_19544_().m_6385_(this, attributes, old.m_19564_());
            return true;
        }
        return false;
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** getEffect */
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        // Posts no MobEffectEvent.Remove, which in Forge can cancel the removal.
        MobEffectInstance inst = activeEffects.remove(effect);
        if (inst == null) return false;
        effect.m_6386_(this, attributes, inst.m_19564_());
        return true;
    }

    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() {
        return new ArrayList<>(activeEffects.values());
    }

    // ---- hands and equipment ----

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    /** Puts the main-hand item's attribute modifiers on the holder, as an equipment change does. */
    protected void refreshHandModifiers() {
        ItemStack main = m_21205_();
        // Checks only the main hand, by reference, and posts no LivingEquipmentChangeEvent; the
        // game checks every slot by stack contents.
        if (main == lastMainHand) return;
        handModifiers.forEach((a, m) -> {
            AttributeInstance inst = m_21051_(a);
            if (inst != null) inst.m_22120_(m.m_22209_());
        });
        handModifiers.clear();
        if (!main.m_41619_()) {
            main.m_41720_().m_7167_(EquipmentSlot.MAINHAND).forEach((a, m) -> {
                AttributeInstance inst = m_21051_(a);
                if (inst != null) {
                    inst.m_22118_(m);
                    handModifiers.put(a, m);
                }
            });
        }
        lastMainHand = main;
    }

    /** getEquipmentSlotForItem: hand items go to the main hand. */
    public static EquipmentSlot m_147233_(ItemStack stack) {
        // Always the main hand, armour included, unlike the game, which puts an armour item in its
        // armour slot.
        return EquipmentSlot.MAINHAND;
    }

    /** broadcastBreakEvent: the break sound and particles (kept by the level). */
    public void m_21166_(EquipmentSlot slot) {
    }

    /** swing */
    public void m_6674_(InteractionHand hand) {
    }

    // ---- item use ----

    /** startUsingItem: holds the use for the item's use duration. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        // Posts no LivingEntityUseItemEvent.Start, so, unlike Forge, listeners can neither cancel
        // the use nor change its duration.
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    /** isUsingItem */
    public boolean m_6117_() {
        return !useItem.m_41619_() && useItemRemaining > 0;
    }

    /** releaseUsingItem: the item's releaseUsing with the ticks left. */
    public void m_21253_() {
        if (!useItem.m_41619_()) {
            ItemStack stack = useItem;
            int left = useItemRemaining;
            useItem = ItemStack.f_41583_;
            useItemRemaining = 0;
            stack.m_41720_().m_5551_(stack, m_9236_(), this, left);
        }
    }

    // ---- sounds ----

    /** getHurtSound */
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    /** getDeathSound */
    protected SoundEvent m_5592_() {
        return null;
    }

    // ---- save ----

    @Override
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        tag.m_128405_("DeathTime", f_20919_);
        return super.m_20240_(tag);
    }

    @Override
    public void m_20258_(CompoundTag tag) {
        super.m_20258_(tag);
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
        f_20919_ = tag.m_128451_("DeathTime");
    }

    @Override
    public void m_7378_(CompoundTag tag) {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
    }

    /** createLivingAttributes */
    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder m_21183_() {
        return new net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder().m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    // ---- Mojang names SanityManager calls; each hands on to the member above ----

    public AttributeInstance getAttribute(Attribute attribute) {
        return m_21051_(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        return m_21133_(attribute);
    }

    public void swing(InteractionHand hand) {
        m_6674_(hand);
    }
}
