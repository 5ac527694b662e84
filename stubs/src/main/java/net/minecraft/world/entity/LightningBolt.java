// Stand-in host: Minecraft's LightningBolt (with Forge's EntityStruckByLightningEvent). Plain
// stand-in: on its first tick it strikes the entities near it.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;

/** A lightning strike. */
public class LightningBolt extends Entity {
    private boolean struck;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Strikes only once, on its first server tick, setting fire and damage directly; the game
        // strikes each tick the bolt lives, through each entity's thunderHit.
        if (!struck && !m_9236_().f_46443_) {
            struck = true;
            for (Entity e : m_9236_().m_45933_(this, m_20191_().m_82377_(3.0, 3.0, 3.0))) {
                if (!MinecraftForge.EVENT_BUS.post(new EntityStruckByLightningEvent(e, this))) {
                    e.m_20254_(8);
                    e.m_6469_(m_9236_().m_269111_().m_269548_(), 5.0F);
                }
            }
        }
        if (f_19797_ >= 2) m_146870_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
