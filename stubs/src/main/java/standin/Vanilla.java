// Stand-in host: the game's bootstrap: loads the vanilla registries' contents and the default
// attributes of the vanilla living entity types.
package standin;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Runs once before mods load. */
public final class Vanilla {
    private static boolean done;

    private Vanilla() {
    }

    public static synchronized void bootstrap() {
        if (done) return;
        done = true;
        // Class initialisation registers each vanilla entry.
        Object[] touched = {Blocks.AIR, Items.STONE, MobEffects.f_19596_, SoundEvents.f_11687_, ParticleTypes.f_123744_, EntityType.PLAYER};
        assert touched.length > 0;
        // Only these six entity types get default attributes in this stub. The game's table covers
        // every vanilla living entity type, so any other type has none here.
        var table = DefaultAttributes.table();
        table.put(EntityType.PLAYER, Player.m_36340_().m_22265_());
        table.put(EntityType.ZOMBIE, Zombie.m_34328_().m_22265_());
        table.put(EntityType.DROWNED, Zombie.m_34328_().m_22265_());
        table.put(EntityType.WARDEN, Monster.m_33035_().m_22268_(Attributes.f_22276_, 500.0).m_22268_(Attributes.f_22281_, 30.0).m_22268_(Attributes.f_22278_, 1.0).m_22265_());
        table.put(EntityType.WITHER, Monster.m_33035_().m_22268_(Attributes.f_22276_, 300.0).m_22268_(Attributes.f_22284_, 4.0).m_22265_());
        table.put(EntityType.ENDER_DRAGON, Mob.m_21552_().m_22268_(Attributes.f_22276_, 200.0).m_22265_());
    }
}
