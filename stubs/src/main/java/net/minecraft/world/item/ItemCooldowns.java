// Stand-in host: Minecraft's ItemCooldowns. Plain stand-in: cooldowns by the level's game time.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

import java.util.HashMap;
import java.util.Map;

/** Items a player cannot use again until a game time. */
public class ItemCooldowns {
    private final Player player;
    private final Map<Item, Long> until = new HashMap<>();

    public ItemCooldowns(Player player) {
        this.player = player;
    }

    private long now() {
        return player.m_9236_().m_46467_();
    }

    /** isOnCooldown */
    public boolean m_41519_(Item item) {
        Long end = until.get(item);
        return end != null && now() < end;
    }

    /** addCooldown */
    public void m_41524_(Item item, int ticks) {
        until.put(item, now() + ticks);
    }

    /** removeCooldown */
    public void m_41527_(Item item) {
        until.remove(item);
    }

    /** Ticks left on the item's cooldown (0 when none). */
    public long remainingForHost(Item item) {
        Long end = until.get(item);
        return end == null ? 0 : Math.max(0, end - now());
    }
}
