// Stand-in host: Minecraft's class of the same name. Plain stand-in: only what the addon uses.
package net.minecraft.world.entity.ai.goal;

/** An AI behaviour. The stand-in keeps goals but does not run them. */
public abstract class Goal {
}
