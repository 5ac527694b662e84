// Stand-in host: Minecraft's ServerLevelAccessor. Plain stand-in.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

/** Access to the server level during spawning. */
public interface ServerLevelAccessor {
    /** getLevel */
    ServerLevel m_6018_();
}
