// Stand-in host: Minecraft's Player (with Forge's PlayerTickEvent, AttackEntityEvent and
// EntityInteract hooks). Plain stand-in: inventory, game mode, cooldowns, messages; only what the
// addon uses and what a player's input needs.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import java.util.ArrayList;
import java.util.List;

/** A player. */
public abstract class Player extends LivingEntity {
    /** A message shown to the player: in chat, or on the action bar. */
    public record Message(Component text, boolean actionBar) {
    }

    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns(this);
    private final String name;
    private GameType gameMode = GameType.SURVIVAL;
    private final List<Message> messages = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1)
                .m_22266_(Attributes.f_22283_);
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    /** The player's name. */
    public String nameForHost() {
        return name;
    }

    // ---- inventory and hands ----

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.ordinal() - 2, stack);
        }
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return abilities;
    }

    /** getCooldowns */
    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    /** drop: throws the stack in front of the player. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    /** awardStat */
    public void m_36246_(Stat<?> stat) {
    }

    // ---- game mode ----

    /** The game mode, as the server set it. */
    public GameType gameModeForHost() {
        return gameMode;
    }

    protected void setGameModeForHost(GameType mode) {
        gameMode = mode;
        abilities.f_35937_ = mode == GameType.CREATIVE;
        abilities.f_35934_ = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        abilities.f_35936_ = abilities.f_35934_;
    }

    /** isInvulnerableTo: creative and spectator players take no damage. */
    @Override
    public boolean m_6673_(net.minecraft.world.damagesource.DamageSource source) {
        return abilities.f_35934_ || super.m_6673_(source);
    }

    /** isCreative */
    public boolean m_7500_() {
        return gameMode == GameType.CREATIVE;
    }

    /** isSpectator */
    @Override
    public boolean m_5833_() {
        return gameMode == GameType.SPECTATOR;
    }

    // ---- messages and sounds ----

    /** displayClientMessage: kept so a run can read it. */
    public void m_5661_(Component text, boolean actionBar) {
        messages.add(new Message(text, actionBar));
    }

    /** Every message shown so far, in order. */
    public List<Message> messagesForHost() {
        return messages;
    }

    /** playNotifySound: only this player hears it (kept by the level). */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_9236_().m_6263_(this, m_20185_(), m_20186_(), m_20189_(), sound, source, volume, pitch);
    }

    // ---- ticking ----

    /** tick, between PlayerTickEvent START and END. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        ++attackStrengthTicker;
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    // ---- attacking and interacting ----

    private int attackStrengthTicker;

    /** resetAttackStrengthTicker */
    public void m_36334_() {
        attackStrengthTicker = 0;
    }

    /**
     * attack: AttackEntityEvent (cancel stops it), then a hit for the attack damage attribute (with
     * the held weapon's modifiers, scaled by the swing's charge) as a player attack, knockback, and
     * the weapon's hurtEnemy.
     */
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        refreshHandModifiers();
        // The swing's charge: 20 / attack speed ticks to full; an uncharged swing deals a fifth.
        float charge = (float) Math.min(1.0, (attackStrengthTicker + 0.5) * m_21133_(Attributes.f_22283_) / 20.0);
        float damage = (float) m_21133_(Attributes.f_22281_) * (0.2F + charge * charge * 0.8F);
        ItemStack weapon = m_21205_();
        if (target.m_6469_(m_269291_().m_269075_(this), damage)) {
            if (target instanceof LivingEntity living) {
                living.m_147240_(0.5, Math.sin(Math.toRadians(m_146908_())), -Math.cos(Math.toRadians(m_146908_())));
                if (!weapon.m_41619_()) weapon.m_41720_().m_7579_(weapon, living, this);
            }
        }
        m_36334_();
    }

    /** interactOn: PlayerInteractEvent.EntityInteract (cancel gives its result), then the entity's interact. */
    public InteractionResult m_36157_(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        if (target instanceof Mob mob) return mob.m_6096_(this, hand);
        return InteractionResult.PASS;
    }

    // ---- save ----

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("playerGameType", gameMode.ordinal());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        setGameModeForHost(GameType.values()[tag.m_128451_("playerGameType")]);
    }

    // ---- Mojang names SanityManager calls; each hands on to the member above ----

    public boolean isCreative() {
        return m_7500_();
    }

    public void displayClientMessage(Component text, boolean actionBar) {
        m_5661_(text, actionBar);
    }

    public void attack(Entity target) {
        m_5706_(target);
    }

    public void resetAttackStrengthTicker() {
        m_36334_();
    }
}
