// Stand-in host: Minecraft's DamageSources. Plain stand-in: only the kinds the addon uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Makes damage sources. */
public class DamageSources {
    /** playerAttack */
    public DamageSource m_269075_(Player player) {
        return new DamageSource("player", player, player, false);
    }

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource("mob", mob, mob, false);
    }

    /** thrown */
    public DamageSource m_269299_(Entity projectile, Entity thrower) {
        return new DamageSource("thrown", projectile, thrower, false);
    }

    /** generic */
    public DamageSource m_269264_() {
        return new DamageSource("generic", null, null, false);
    }

    /** lightningBolt */
    public DamageSource m_269548_() {
        return new DamageSource("lightningBolt", null, null, false);
    }
}
