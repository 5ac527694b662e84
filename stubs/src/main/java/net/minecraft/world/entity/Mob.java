// Stand-in host: Minecraft's Mob (with Forge's LivingChangeTargetEvent). Plain stand-in: goals
// and targets are stored, navigation walks straight; only what the addon uses.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

import java.util.EnumMap;
import java.util.Map;

/** A living entity with AI: goals, a target and navigation. */
public abstract class Mob extends LivingEntity {
    /** goalSelector */
    protected final GoalSelector f_21345_ = new GoalSelector();
    /** targetSelector */
    protected final GoalSelector f_21346_ = new GoalSelector();
    /** moveControl */
    protected MoveControl f_21342_;
    /** xpReward */
    protected int f_21364_;
    private final PathNavigation navigation;
    private LivingEntity target;
    private boolean noAi;
    private boolean persistenceRequired;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21342_ = new MoveControl(this);
        this.navigation = m_6037_(level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    /** createMobAttributes */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    /** registerGoals */
    protected void m_8099_() {
    }

    /** createNavigation */
    protected PathNavigation m_6037_(Level level) {
        return new PathNavigation(this, level);
    }

    /** getNavigation */
    public PathNavigation m_21573_() {
        return navigation;
    }

    /** getTarget */
    public LivingEntity m_5448_() {
        return target;
    }

    /** setTarget: LivingChangeTargetEvent may change or keep it. */
    public void m_6710_(LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (!MinecraftForge.EVENT_BUS.post(event)) target = event.getNewTarget();
    }

    /** setNoAi */
    public void m_21557_(boolean b) {
        noAi = b;
    }

    /** isNoAi */
    public boolean m_21525_() {
        return noAi;
    }

    /** setPersistenceRequired */
    public void m_21530_() {
        persistenceRequired = true;
    }

    /** removeWhenFarAway */
    public boolean m_6785_(double distance) {
        return true;
    }

    /** canBeLeashed */
    public boolean m_6573_(Player player) {
        return true;
    }

    /** setDropChance */
    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    /** finalizeSpawn */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        // Returns the data unchanged and does nothing else, unlike the game, which also adds a
        // random follow-range bonus and may make the mob left-handed.
        return data;
    }

    /** getAmbientSound */
    protected SoundEvent m_7515_() {
        return null;
    }

    /** doHurtTarget: a melee hit for the attack damage attribute. */
    public boolean m_7327_(Entity target) {
        float damage = (float) m_21133_(Attributes.f_22281_);
        // Only the attack damage attribute counts: no enchantment bonus, knockback or Fire Aspect,
        // all of which the game's doHurtTarget adds.
        return target.m_6469_(m_269291_().m_269333_(this), damage);
    }

    /** interact: the player's right-click reaches mobInteract. */
    public final InteractionResult m_6096_(Player player, InteractionHand hand) {
        return m_213877_() ? InteractionResult.PASS : m_6071_(player, hand);
    }

    /** mobInteract */
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** aiStep: a NoAI mob stays put; otherwise navigation steps and the body moves. */
    @Override
    public void m_8107_() {
        if (noAi) return;
        // Neither goal selector is ticked, so registered goals never run, unlike the game, whose
        // server AI step ticks both before navigation and move control.
        navigation.m_7638_();
        super.m_8107_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("NoAI", noAi);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        noAi = tag.m_128471_("NoAI");
        persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
