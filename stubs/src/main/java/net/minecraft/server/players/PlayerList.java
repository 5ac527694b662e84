// Stand-in host: Minecraft's PlayerList (with Forge's login, logout and clone events). Plain stand-in.
package net.minecraft.server.players;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The players on the server. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** getPlayer */
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** A player's advancements, by the player's id. */
    public PlayerAdvancements advancementsForHost(UUID id) {
        return advancements.computeIfAbsent(id, i -> new PlayerAdvancements());
    }

    /** placeNewPlayer: joins the overworld, then PlayerLoggedInEvent. */
    public void m_11261_(ServerPlayer player) {
        players.add(player);
        server.m_129783_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** remove: PlayerLoggedOutEvent, then the player leaves the level. */
    public void m_11286_(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_142687_(net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
    }

    /**
     * respawn: a new player object with the same id; like Forge, only the PlayerPersisted part of
     * the persistent data goes across, then PlayerEvent.Clone.
     */
    public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
        ServerLevel level = server.m_129783_();
        ServerPlayer fresh = new ServerPlayer(server, level, old.nameForHost());
        fresh.m_20084_(old.m_20148_());
        fresh.restoreFrom(old, keepEverything);
        CompoundTag persisted = old.getPersistentData().m_128469_("PlayerPersisted");
        if (old.getPersistentData().m_128441_("PlayerPersisted")) fresh.getPersistentData().m_128365_("PlayerPersisted", persisted.m_6426_());
        old.m_142687_(net.minecraft.world.entity.Entity.RemovalReason.DISCARDED);
        players.set(players.indexOf(old), fresh);
        fresh.m_6034_(old.m_20185_(), old.m_20186_(), old.m_20189_());
        level.m_7967_(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !keepEverything));
        return fresh;
    }
}
