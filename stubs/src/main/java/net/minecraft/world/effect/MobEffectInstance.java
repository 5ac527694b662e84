// Stand-in host: Minecraft's class of the same name. Plain stand-in: only what the addon uses.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

/** An effect on an entity: its type, ticks left (-1 is endless) and amplifier. */
public class MobEffectInstance implements Comparable<MobEffectInstance> {
    /** INFINITE_DURATION */
    public static final int f_267444_ = -1;

    private final MobEffect effect;
    /** duration (readable name: an accessor mixin sets it by this name) */
    private int duration;
    private int amplifier;

    public MobEffectInstance(MobEffect effect) {
        this(effect, 0, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** getEffect */
    public MobEffect m_19544_() {
        return effect;
    }

    /** getDuration */
    public int m_19557_() {
        return duration;
    }

    /** getAmplifier */
    public int m_19564_() {
        return amplifier;
    }

    /** isInfiniteDuration */
    public boolean m_267577_() {
        return duration == f_267444_;
    }

    /** update: a stronger or longer instance of the same effect replaces these values. */
    public boolean m_19558_(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && (other.m_267577_() || (!m_267577_() && other.duration > duration))) {
            duration = other.duration;
            changed = true;
        }
        return changed;
    }

    /** tick: runs the effect's tick work and counts down; false once it has run out. */
    public boolean m_19552_(LivingEntity entity, Runnable onUpdate) {
        if (m_267577_() || duration > 0) {
            if (effect.m_6584_(m_267577_() ? entity.f_19797_ : duration, amplifier)) effect.m_6742_(entity, amplifier);
            if (!m_267577_()) duration--;
        }
        return m_267577_() || duration > 0;
    }

    @Override
    public int compareTo(MobEffectInstance o) {
        return Integer.compare(duration, o.duration);
    }

    @Override
    public String toString() {
        return effect + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
