// Stand-in host: Minecraft's ServerPlayer. Plain stand-in: the server's player with its
// connection, game mode and advancements; only what the addon uses.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

/** A player on the server. */
public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    /** connection (Mojang name: SanityManager reads it by this name) */
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
    }

    /** getAdvancements: kept by the player list under this player's id, so they survive respawn. */
    public PlayerAdvancements m_8960_() {
        return f_8924_.m_6846_().advancementsForHost(m_20148_());
    }

    /** setGameMode */
    public boolean m_143403_(GameType mode) {
        if (gameModeForHost() == mode) return false;
        setGameModeForHost(mode);
        return true;
    }

    /** sendSystemMessage: a chat line. */
    public void m_213846_(Component text) {
        m_5661_(text, false);
    }

    /** teleportTo a level */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        m_7678_(x, y, z, yaw, pitch);
    }

    /** restoreFrom: the new player of a respawn takes the inventory only when everything is kept. */
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        setGameModeForHost(old.gameModeForHost());
        if (keepEverything) {
            m_150109_().m_36006_(old.m_150109_());
            m_21153_(old.m_21223_());
        }
    }
}
