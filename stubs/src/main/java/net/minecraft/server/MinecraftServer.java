// Stand-in host: Minecraft's MinecraftServer (with Forge's ServerTickEvent and ServerStoppedEvent).
// Plain stand-in: one overworld, a player list, the singleplayer flag and the tick.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

import java.util.List;

/** The game server. */
public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final boolean singleplayer;
    private int tickCount;

    public MinecraftServer(boolean singleplayer, long seed) {
        this.singleplayer = singleplayer;
        this.overworld = new ServerLevel(this, seed);
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return overworld;
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld);
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** isSingleplayer */
    public boolean m_129792_() {
        return singleplayer;
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /** getAdvancements */
    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    /** One server tick: ServerTickEvent START, the level's entities, ServerTickEvent END, game time + 1. */
    public void tickForHost() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        tickCount++;
        overworld.tickForHost();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        overworld.advanceTimeForHost();
    }

    /** Stops the server: players leave, the world data is saved, ServerStoppedEvent. */
    public void stopForHost() {
        for (var p : List.copyOf(playerList.m_11314_())) playerList.m_11286_(p);
        overworld.m_8895_().m_78151_();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }
}
