// Stand-in host: Minecraft's class of the same name. Plain stand-in: only what the addon uses.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** A mob's movement controller (kept; the stand-in's navigation moves the mob itself). */
public class MoveControl {
    protected final Mob mob;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }
}
