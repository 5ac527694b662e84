// Stand-in host: Minecraft's ServerBossEvent. Plain stand-in: the players who see the bar.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/** A boss bar shown to some players. */
public class ServerBossEvent extends BossEvent {
    /** Every bar made (weakly), so a player's client view can be read. */
    private static final Set<ServerBossEvent> ALL = Collections.newSetFromMap(new java.util.WeakHashMap<>());
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    /** The bars the player is shown now, as its client's boss overlay draws them. */
    public static List<ServerBossEvent> shownToForHost(ServerPlayer player) {
        synchronized (ALL) {
            return ALL.stream().filter(bar -> bar.players.contains(player)).toList();
        }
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
