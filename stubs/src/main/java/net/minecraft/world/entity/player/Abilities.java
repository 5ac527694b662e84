// Stand-in host: Minecraft's Abilities. Plain stand-in.
package net.minecraft.world.entity.player;

/** What a player may do, set by the game mode. */
public class Abilities {
    /** invulnerable */
    public boolean f_35934_;
    /** mayfly */
    public boolean f_35936_;
    /** instabuild */
    public boolean f_35937_;
}
