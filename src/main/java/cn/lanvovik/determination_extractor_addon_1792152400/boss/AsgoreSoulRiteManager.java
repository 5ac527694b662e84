/*
 * Starts, runs and finishes the periodic soul rite of a six-soul Asgore, then spends the hits it
 * arms. tick, given one Asgore, keeps the next start time in persistent data and starts a rite
 * through begin. It then advances any running rite through tickRite until absorb removes it and
 * writes the hit count. onHurt spends those hits one by one through spawnPhantom, which adds a
 * short-lived display to PHANTOMS for onServerTick to expire, while onLeave discards the ring of
 * an Asgore who leaves mid-rite.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.boss;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.AsgoreGodManager;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.AsgoreEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQuality;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Runs the soul rite for six-soul Asgore: a timed ring of soul displays that merges into him,
 * heals him and arms a number of empowered hits. Rites in progress and phantoms live only in these
 * static collections, while the schedule and hit counters live in the entity's persistent data.
 * A rite ends with its Asgore leaving the level.
 */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public final class AsgoreSoulRiteManager {
    /**
     * Persistent-data key for the game time at which the next rite may begin; a value of 0 or
     * below means no schedule has been set yet.
     */
    private static final String NEXT_KEY = "addon_asgore_rite_next";
    /**
     * Empowered hits left; absorb sets it from config and onHurt counts it down to 0.
     */
    private static final String HITS_KEY = "addon_asgore_rite_hits";
    /**
     * Index of the soul used by the next empowered hit; absorb resets it to 0, so each new set of
     * hits starts from the first soul.
     */
    private static final String COLOR_KEY = "addon_asgore_rite_color";
    /**
     * Ticks from begin until absorb, and also the span over which the ring radius shrinks.
     */
    private static final int MERGE_TICKS = 40;

    /**
     * Keyed by Asgore UUID; an entry exists from begin until absorb or onLeave removes it.
     */
    private static final Map<UUID, Rite> RITES = new HashMap<>();
    /**
     * Shared by every Asgore and level; each entry keeps its own level, and entries are checked
     * every server tick.
     */
    private static final List<Phantom> PHANTOMS = new ArrayList<>();

    private AsgoreSoulRiteManager() {}

    /**
     * Null or any other entity gives false, because the pattern match fails first.
     */
    public static boolean isSevenSoul(@Nullable LivingEntity entity) {
        return entity instanceof AsgoreEntity asgore && AsgoreGodManager.isGod(asgore);
    }

    /**
     * Any failed guard also skips the running rite, so a rite in progress stays frozen while
     * Asgore is calmed, broken or in friend form. Phantoms are cleaned up in onServerTick.
     */
    public static void tick(AsgoreEntity asgore) {
        // Later steps need a ServerLevel to spawn displays, look up entities by UUID and send
        // particles.
        if (!(asgore.m_9236_() instanceof ServerLevel level)) return;
        if (!asgore.isSixSoul() || asgore.isFriendForm() || asgore.isCalmed() || asgore.isBroken() || !asgore.m_6084_()) return;
        boolean seven = isSevenSoul(asgore);
        CompoundTag data = asgore.getPersistentData();
        long now = level.m_46467_();
        // The next rite is counted from when this one starts, not from when it ends; for example,
        // an interval of 600 and a start at time 1000 set the next rite for 1600, while this one
        // absorbs at about 1040.
        long interval = seven ? Config.asgoreRiteSevenIntervalTicks() : Config.asgoreRiteSixIntervalTicks();
        // First tick only schedules; the rite starts once the stored time is reached
        long next = data.m_128454_(NEXT_KEY);
        if (next <= 0L) {
            data.m_128356_(NEXT_KEY, now + interval);
        } else if (now >= next) {
            // Rescheduling before begin stops the same check from starting another rite on the
            // next tick.
            data.m_128356_(NEXT_KEY, now + interval);
            begin(asgore, level, seven);
        }
        // The lookup comes after a possible begin, so a new rite gets its first tickRite in this
        // same call.
        Rite rite = RITES.get(asgore.m_20148_());
        if (rite != null) tickRite(asgore, level, rite, seven);
    }

    /** Phantoms expire once a server tick, whether or not any Asgore is ticking. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) tickPhantoms(event.getServer().m_129783_().m_46467_());
    }

    /** An Asgore that dies, unloads or is removed mid-rite takes his ring of displays with him. */
    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        if (!(event.getEntity() instanceof AsgoreEntity) || !(event.getLevel() instanceof ServerLevel level)) return;
        Rite rite = RITES.remove(event.getEntity().m_20148_());
        if (rite != null) discardDisplays(level, rite);
    }

    /**
     * Spawns one item display per soul quality, six or seven, and records their UUIDs in ring
     * order in a new Rite. It then registers the rite in RITES, plays the start particles and
     * sound, and sends the start message to nearby ServerPlayer instances.
     */
    private static void begin(AsgoreEntity asgore, ServerLevel level, boolean seven) {
        Rite rite = new Rite();
        rite.seven = seven;
        rite.ticks = 0;
        List<SoulQuality> qualities = qualities(seven);
        // The start angle follows game time, so each rite's ring begins at a different rotation.
        double base = level.m_46467_() * 0.05;
        for (int i = 0; i < qualities.size(); i++) {
            SoulQuality quality = qualities.get(i);
            Display.ItemDisplay display = EntityType.f_268643_.m_20615_(level);
            // A display that can't be created is skipped, so the ring may hold fewer displays than
            // there are qualities, while total still records the full count.
            if (display == null) continue;
            ItemStack stack = quality.createStack();
            CompoundTag tag = new CompoundTag();
            // The tag sets the soul item, a center billboard and NoGravity on the display before
            // it is spawned.
            tag.m_128365_("item", stack.m_41739_(new CompoundTag()));
            tag.m_128359_("billboard", "center");
            tag.m_128379_("NoGravity", true);
            display.m_20258_(tag);
            display.m_20242_(true);
            // Spread the soul displays evenly on a ring around Asgore
            double ang = base + i * (Math.PI * 2 / qualities.size());
            display.m_7678_(asgore.m_20185_() + Math.cos(ang) * 2.6, asgore.m_20186_() + 1.2 + Math.sin(ang * 2) * 0.25,
                    asgore.m_20189_() + Math.sin(ang) * 2.6, 0, 0);
            level.m_7967_(display);
            rite.displays.add(display.m_20148_());
        }
        rite.total = qualities.size();
        RITES.put(asgore.m_20148_(), rite);
        Vec3 pos = asgore.m_20182_();
        for (SoulQuality quality : qualities) {
            level.m_8767_(dust(quality), pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_, 18, 0.8, 0.8, 0.8, 0.05);
        }
        level.m_5594_(null, asgore.m_20183_(), SoundEvents.f_12404_, SoundSource.HOSTILE, 2F, 0.6F);
        for (ServerPlayer sp : level.m_45976_(ServerPlayer.class, asgore.m_20191_().m_82400_(48))) {
            sp.m_5661_(Component.m_237115_("message.determination_extractor_addon_1792152400.asgore_soul_rite_start"), true);
        }
    }

    /**
     * Recomputes each display's spot every tick around Asgore's middle height, so the ring follows
     * him as he moves. It emits dust every 5 ticks and a sound every 10, then hands over to absorb
     * once ticks reaches MERGE_TICKS.
     */
    private static void tickRite(AsgoreEntity asgore, ServerLevel level, Rite rite, boolean seven) {
        rite.ticks++;
        double cx = asgore.m_20185_();
        double cy = asgore.m_20186_() + asgore.m_20206_() * 0.55;
        double cz = asgore.m_20189_();
        // The ring shrinks towards Asgore over MERGE_TICKS
        double t = Math.min(1.0, rite.ticks / (double) MERGE_TICKS);
        // For example, at tick 20 t is 0.5 and the radius is 2.6 × 0.54 = 1.404; at tick 40 t is 1
        // and the radius is 2.6 × 0.08 = 0.208.
        double radius = 2.6 * (1.0 - t * 0.92);
        List<SoulQuality> qualities = qualities(seven);
        for (int i = 0; i < rite.displays.size(); i++) {
            Entity e = level.m_8791_(rite.displays.get(i));
            // A display that is missing keeps its slot, so the spacing stays based on the recorded
            // count.
            if (!(e instanceof Display.ItemDisplay display)) continue;
            // Max(1, …) avoids dividing by zero when begin spawned no displays.
            double ang = level.m_46467_() * 0.08 + i * (Math.PI * 2 / Math.max(1, rite.displays.size()));
            display.m_7678_(cx + Math.cos(ang) * radius, cy + (1 - t) * 0.9 + Math.sin(ang * 2) * 0.15,
                    cz + Math.sin(ang) * radius, 0, 0);
            // The size check guards the colour lookup, since display index i is matched to quality
            // index i.
            if (i < qualities.size() && rite.ticks % 5 == 0) {
                level.m_8767_(dust(qualities.get(i)), display.m_20185_(), display.m_20186_(), display.m_20189_(),
                        2, 0.08, 0.08, 0.08, 0.01);
            }
        }
        if (rite.ticks % 10 == 0) {
            level.m_5594_(null, asgore.m_20183_(), SoundEvents.f_11737_, SoundSource.HOSTILE, 0.8F, 1.4F);
        }
        // absorb removes the rite from RITES, so this branch runs once per rite.
        if (rite.ticks >= MERGE_TICKS) absorb(asgore, level, rite, seven);
    }

    /**
     * Heals Asgore by a config percentage of the value from m_21233_; for example, 25 on a value
     * of 400 gives 100. It then arms the configured number of hits and sets the colour index to 0.
     */
    private static void absorb(AsgoreEntity asgore, ServerLevel level, Rite rite, boolean seven) {
        discardDisplays(level, rite);
        RITES.remove(asgore.m_20148_());
        float healPercent = seven ? Config.asgoreRiteSevenHealPercent() : Config.asgoreRiteSixHealPercent();
        asgore.m_5634_(asgore.m_21233_() * (healPercent / 100.0f));
        int hits = seven ? Config.asgoreRiteSevenHits() : Config.asgoreRiteSixHits();
        CompoundTag data = asgore.getPersistentData();
        data.m_128405_(HITS_KEY, hits);
        data.m_128405_(COLOR_KEY, 0);
        Vec3 pos = asgore.m_20182_();
        for (SoulQuality quality : qualities(seven)) {
            level.m_8767_(dust(quality), pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_, 40, 0.5, 0.8, 0.5, 0.25);
        }
        level.m_8767_(ParticleTypes.f_123747_, pos.f_82479_, pos.f_82480_ + 1.2, pos.f_82481_, 3, 0, 0, 0, 0);
        level.m_5594_(null, asgore.m_20183_(), SoundEvents.f_12275_, SoundSource.HOSTILE, 2F, 0.6F);
    }

    /**
     * UUIDs that no longer resolve in this level are skipped; the list itself is left unchanged.
     */
    private static void discardDisplays(ServerLevel level, Rite rite) {
        for (UUID id : rite.displays) {
            Entity e = level.m_8791_(id);
            if (e != null) e.m_146870_();
        }
    }

    /**
     * Leaves the event's own amount untouched; the empowered hit is separate true damage dealt
     * through spawnPhantom.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof AsgoreEntity asgore)) return;
        LivingEntity victim = event.getEntity();
        // Hits on Asgore himself, and hits by an Asgore who is not six-soul or for whom m_6084_ is
        // false, use up no charge.
        if (victim == asgore || !asgore.isSixSoul() || !asgore.m_6084_()) return;
        CompoundTag data = asgore.getPersistentData();
        int hits = data.m_128451_(HITS_KEY);
        if (hits <= 0) return;
        boolean seven = isSevenSoul(asgore);
        List<SoulQuality> qualities = qualities(seven);
        // Each empowered hit cycles to the next soul colour
        int color = Math.floorMod(data.m_128451_(COLOR_KEY), qualities.size());
        SoulQuality quality = qualities.get(color);
        data.m_128405_(HITS_KEY, hits - 1);
        data.m_128405_(COLOR_KEY, color + 1);
        float multiplier = seven ? Config.asgoreRiteSevenMultiplier() : Config.asgoreRiteSixMultiplier();
        // Extra damage is this attribute value times the config multiplier; for example, 10 × 1.5
        // gives 15.
        float base = (float) asgore.m_21133_(Attributes.f_22281_);
        spawnPhantom(asgore, victim, quality, base * multiplier);
    }

    /**
     * Places the soul display at 0.6 of the victim's height and sets it to expire 12 ticks later,
     * then plays effects and applies the true damage. The damage is dealt even when the display
     * could not be created.
     */
    private static void spawnPhantom(AsgoreEntity asgore, LivingEntity victim, SoulQuality quality, float damage) {
        if (!(asgore.m_9236_() instanceof ServerLevel level)) return;
        Display.ItemDisplay display = EntityType.f_268643_.m_20615_(level);
        if (display != null) {
            ItemStack stack = quality.createStack();
            CompoundTag tag = new CompoundTag();
            tag.m_128365_("item", stack.m_41739_(new CompoundTag()));
            tag.m_128359_("billboard", "center");
            tag.m_128379_("NoGravity", true);
            display.m_20258_(tag);
            display.m_20242_(true);
            display.m_7678_(victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.6, victim.m_20189_(), 0, 0);
            level.m_7967_(display);
            // Storing the level lets tickPhantoms find the display without searching other levels.
            PHANTOMS.add(new Phantom(level, display.m_20148_(), level.m_46467_() + 12));
        }
        Vec3 pos = victim.m_20182_();
        level.m_8767_(dust(quality), pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_, 60, 0.5, 0.9, 0.5, 0.2);
        level.m_8767_(ParticleTypes.f_123746_, pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_, 20, 0.4, 0.7, 0.4, 0.05);
        level.m_5594_(null, victim.m_20183_(), SoundEvents.f_12404_, SoundSource.HOSTILE, 2.5F, 0.7F);
        CombatHelper.applyTrueDamage(victim, damage, asgore);
    }

    /**
     * Expired entries are dropped whether or not their entity is still found in their level.
     */
    private static void tickPhantoms(long now) {
        // removeIf drops entries during the pass; entries not yet due return false and stay.
        PHANTOMS.removeIf(p -> {
            if (now < p.expireAt) return false;
            Entity e = p.level.m_8791_(p.id);
            if (e != null) {
                p.level.m_8767_(ParticleTypes.f_123746_, e.m_20185_(), e.m_20186_(), e.m_20189_(), 12, 0.3, 0.5, 0.3, 0.03);
                e.m_146870_();
            }
            return true;
        });
    }

    // Six-soul form leaves out DETERMINATION; the seven-soul form uses all of them
    private static List<SoulQuality> qualities(boolean seven) {
        // Builds a new list each call in SoulQuality declaration order, so index i means the same
        // soul in begin, tickRite and onHurt.
        List<SoulQuality> out = new ArrayList<>();
        for (SoulQuality quality : SoulQuality.values()) {
            if (seven || quality != SoulQuality.DETERMINATION) out.add(quality);
        }
        return out;
    }

    private static DustParticleOptions dust(SoulQuality quality) {
        // Splits a 0xRRGGBB colour into 0–1 channels; for example, 0xFF8000 gives (1.0, 0.502,
        // 0.0), and 1.6f is the dust scale.
        int c = quality.color();
        return new DustParticleOptions(new Vector3f(((c >> 16) & 255) / 255f, ((c >> 8) & 255) / 255f,
                (c & 255) / 255f), 1.6f);
    }

    /**
     * Runtime state that lives only in RITES; ticks counts tickRite calls since begin, and the
     * order of the display UUIDs fixes each display's slot on the ring.
     */
    private static final class Rite {
        private final List<UUID> displays = new ArrayList<>();
        private boolean seven;
        private int ticks;
        private int total;
    }

    /**
     * expireAt is an absolute game time, compared against the time passed to tickPhantoms.
     */
    private record Phantom(ServerLevel level, UUID id, long expireAt) {}
}
