// Stand-in host: Minecraft's DamageSource. Plain stand-in: a kind of damage with its causing and
// direct entities, and whether armour counts.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** Where a hit came from. */
public class DamageSource {
    private final String msgId;
    private final Entity directEntity;
    private final Entity causingEntity;
    private final boolean bypassesArmor;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity, boolean bypassesArmor) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.bypassesArmor = bypassesArmor;
    }

    /** getEntity: who caused it (the shooter of a projectile). */
    public Entity m_7639_() {
        return causingEntity;
    }

    /** getDirectEntity: what touched the victim (the projectile itself). */
    public Entity m_7640_() {
        return directEntity;
    }

    /** getMsgId */
    public String m_19385_() {
        return msgId;
    }

    /** Whether armour is skipped (the bypasses_armor tag in the game). */
    public boolean bypassesArmor() {
        return bypassesArmor;
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}
