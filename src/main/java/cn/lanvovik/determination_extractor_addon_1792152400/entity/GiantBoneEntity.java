/*
 * Counts age up by one on each m_8119_ call and stores it under the "Age" tag key, so the count
 * carries over through m_7380_ and m_7378_; once it reaches 40, the entity calls m_146870_ on
 * itself, but only while the level's f_46443_ flag is false.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Short-lived bone entity that removes itself on the server after {@link #LIFETIME_TICKS} ticks.
 */
public class GiantBoneEntity extends Entity {
    private static final int LIFETIME_TICKS = 40;
    private int age;

    public GiantBoneEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) { this.age = tag.m_128451_("Age"); }

    @Override
    protected void m_7380_(CompoundTag tag) { tag.m_128405_("Age", this.age); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Age is incremented before the comparison, so the 40th call triggers. With f_46443_ set,
        // the count still rises but removal never happens from here.
        if (++this.age >= LIFETIME_TICKS && !this.m_9236_().f_46443_) this.m_146870_();
    }

    @Override
    public boolean m_6783_(double distance) { return distance < 256.0D * 256.0D; }
}
