// Stand-in host: Minecraft's class of the same name. Plain stand-in: only what the addon uses.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** Movement controller of flying mobs (kept only). */
public class FlyingMoveControl extends MoveControl {
    public final int maxTurn;
    public final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }
}
