// Stand-in host: Minecraft's BossEvent. Plain stand-in.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

import java.util.UUID;

/** A boss bar: name, progress, colour, style. */
public abstract class BossEvent {
    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    public enum BossBarOverlay { PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20 }

    protected Component name;
    protected float progress = 1.0F;
    protected BossBarColor color;
    protected BossBarOverlay overlay;

    /**
     * The id argument is ignored in this stub. Minecraft's BossEvent keeps it and returns it from
     * getId.
     */
    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    /** setName */
    public void m_6456_(Component n) {
        name = n;
    }

    /** getProgress */
    public float m_142717_() {
        return progress;
    }

    /** setProgress */
    public void m_142711_(float p) {
        progress = p;
    }

    /** getColor */
    public BossBarColor m_18862_() {
        return color;
    }

    /** getOverlay */
    public BossBarOverlay m_18863_() {
        return overlay;
    }
}
