// Stand-in host: Minecraft's PlayerAdvancements. Plain stand-in: which criteria a player has.
package net.minecraft.server;

import net.minecraft.advancements.Advancement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** One player's advancement progress. */
public class PlayerAdvancements {
    private final Map<Advancement, Set<String>> granted = new HashMap<>();

    /** award: true when the criterion was newly granted. */
    public boolean m_135988_(Advancement advancement, String criterion) {
        if (!advancement.criteriaForHost().contains(criterion)) return false;
        return granted.computeIfAbsent(advancement, a -> new HashSet<>()).add(criterion);
    }

    /** Whether every criterion of the advancement is granted. */
    public boolean isDoneForHost(Advancement advancement) {
        return granted.getOrDefault(advancement, Set.of()).containsAll(advancement.criteriaForHost());
    }
}
