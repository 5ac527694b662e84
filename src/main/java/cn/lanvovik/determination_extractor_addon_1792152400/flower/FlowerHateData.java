/*
 * Keeps a map from entity UUID to the game time at which its hate ends, saved as SavedData. mark
 * sets or refreshes an entry to now plus 24000 and flags the data dirty, hates tests an entry
 * against a given time, and cleanup drops entries that have ended. load and m_7176_ convert the
 * map to and from a "Hate" list of Id/Until compounds.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * <p>「仇」名册：记录伤害过 Asgore 的实体 UUID 及其仇恨截止的游戏时间，存于主世界的数据存储中。
 */
public class FlowerHateData extends SavedData {

    public static final String NAME = "determination_extractor_flower_hate";

    private static final long DURATION = 24000L;   // 24000 ticks = 20 分钟（一个游戏日）

    private final Map<UUID, Long> entries = new HashMap<>();

    public static FlowerHateData get(ServerLevel level) {
        // Resolves through the server rather than the passed level, so every dimension shares one
        // roster. The function pair loads an existing save or starts an empty one.
        return level.m_7654_().m_129783_().m_8895_()
                .m_164861_(FlowerHateData::load, FlowerHateData::new, NAME);
    }

    public static FlowerHateData load(CompoundTag nbt) {
        FlowerHateData data = new FlowerHateData();
        ListTag list = nbt.m_128437_("Hate", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            // Compounds without an Id are skipped rather than failing the load.
            if (entry.m_128403_("Id")) data.entries.put(entry.m_128342_("Id"), entry.m_128454_("Until"));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        ListTag list = new ListTag();
        entries.forEach((id, until) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_("Id", id);
            entry.m_128356_("Until", until);
            list.add(entry);
        });
        nbt.m_128365_("Hate", list);
        return nbt;
    }

    /** 记录或刷新：截止时间设为 now + DURATION。 */
    public void mark(UUID uuid, long now) {
        entries.put(uuid, now + DURATION);
        m_77762_();
    }

    /** 该实体在 now 时是否仍在仇恨期内（截止时间 >= now）。 */
    public boolean hates(UUID uuid, long now) {
        Long until = entries.get(uuid);
        // The end time is inclusive: an entry marked at 1000 ends at 25000, so hates is still true
        // at 25000 and false at 25001.
        return until != null && until >= now;
    }

    public void cleanup(long now) {
        // The data is flagged dirty only when something was removed, so a cleanup that finds
        // nothing leaves it unflagged.
        if (entries.entrySet().removeIf(e -> e.getValue() < now)) m_77762_();
    }
}
