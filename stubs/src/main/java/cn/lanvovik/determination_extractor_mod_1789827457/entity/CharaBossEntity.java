// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.entity;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** Chara, a boss (a plain monster: it fights with the default melee hit). */
public class CharaBossEntity extends Monster {
    public CharaBossEntity(EntityType<? extends CharaBossEntity> type, Level level) {
        super(type, level);
    }

    /** Its default attributes. */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 400.0).m_22268_(Attributes.f_22281_, 12.0).m_22268_(Attributes.f_22279_, 0.32).m_22268_(Attributes.f_22277_, 48.0);
    }
}
