// Stand-in host: Minecraft's class of the same name. Plain stand-in: only what the addon uses.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/** Stored only: the stand-in does not run goals. */
public class FloatGoal extends Goal {
    public final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
    }
}
