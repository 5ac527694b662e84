// Stand-in host: Minecraft's ServerBossEvent. Plain stand-in: the players who see the bar.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/** A boss bar shown to some players. */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    /** addPlayer */
    public void m_6543_(ServerPlayer player) {
        players.add(player);
    }

    /** removePlayer */
    public void m_6539_(ServerPlayer player) {
        players.remove(player);
    }

    /** removeAllPlayers */
    public void m_7706_() {
        players.clear();
    }

    /** getPlayers */
    public Collection<ServerPlayer> m_8324_() {
        return Set.copyOf(players);
    }
}
