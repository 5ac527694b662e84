// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.entity;

import cn.lanvovik.determination_extractor_mod_1789827457.item.JudgmentEyeItem;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * A thrown bone: flies straight (no gravity); the living thing it hits takes the Judgment Eye's
 * percent damage as true damage, credited to the thrower; it breaks on any hit.
 */
public class BoneProjectile extends net.minecraft.world.entity.projectile.ThrowableProjectile {
    public BoneProjectile(EntityType<? extends BoneProjectile> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    /** A bone thrown by the shooter, from its eyes. */
    public BoneProjectile(Level level, LivingEntity shooter) {
        super(ModEntities.BONE.get(), shooter, level);
        m_20242_(true);
    }

    /** defineSynchedData */
    @Override
    protected void m_8097_() {
    }

    /** onHitEntity */
    @Override
    protected void m_5790_(EntityHitResult hit) {
        if (!m_9236_().f_46443_ && hit.m_82443_() instanceof LivingEntity target) {
            CombatHelper.applyTrueDamage(target, JudgmentEyeItem.percentDamage(target), m_19749_());
        }
        m_146870_();
    }

    /** onHitBlock */
    @Override
    protected void m_8060_(BlockHitResult hit) {
        m_146870_();
    }
}
