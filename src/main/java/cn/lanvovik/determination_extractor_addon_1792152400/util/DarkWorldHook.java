/*
 * Runs when a Dark World starts, and does nothing if the owner is null. The owner, then every
 * other player in the same level within 40 blocks of the centre whom TrialManager puts in the
 * owner's group, each receive the TP_MAGIC and SOUL_MAGIC items. Each item is given at most once
 * per player, tracked by a boolean in SoulQualityManager's persisted tag. Finally a Lelials entity
 * is spawned beside the owner and bound to them.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.util;

import cn.lanvovik.determination_extractor_addon_1792152400.ModEntities;
import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.LelialsEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQualityManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.TrialManager;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Dark World lifecycle glue: grants TP_MAGIC / SOUL_MAGIC to participants on
 * first start and summons the Lelials ally next to the owner.
 */
public final class DarkWorldHook {

    private static final String TP_GRANTED_KEY = "addon_tp_magic_granted";
    private static final String SOUL_GRANTED_KEY = "addon_soul_magic_granted";

    private DarkWorldHook() {}

    /** Called when a Dark World starts around {@code centre}. */
    public static void onStart(ServerLevel level, Vec3 centre, ServerPlayer owner) {
        if (owner == null) return;
        grantFirstTime(owner);
        // If the owner has no server reference, only the owner is granted items, and Lelials is
        // still spawned.
        if (owner.m_20194_() != null) {
            for (ServerPlayer other : owner.m_20194_().m_6846_().m_11314_()) {
                if (other == owner || other.m_9236_() != level) continue;
                // This compares squared distance: 1600 is 40 squared, so players more than 40
                // blocks from the centre are skipped.
                if (other.m_20238_(centre) > 1600) continue;
                if (!TrialManager.isSameGroup(owner, other)) continue;
                grantFirstTime(other);
            }
        }
        spawnLelials(level, centre, owner);
    }

    private static void grantFirstTime(ServerPlayer player) {
        // The two items are flagged independently, so a player who already has one flag set can
        // still receive the other. Each flag is set before its item is given.
        if (!SoulQualityManager.persisted(player).m_128471_(TP_GRANTED_KEY)) {
            SoulQualityManager.persisted(player).m_128379_(TP_GRANTED_KEY, true);
            give(player, ModItems.TP_MAGIC.get());
            player.m_5661_(Component.m_237115_("message.determination_extractor_addon.tp_magic_obtained")
                    .m_130940_(ChatFormatting.GOLD), true);
        }
        if (!SoulQualityManager.persisted(player).m_128471_(SOUL_GRANTED_KEY)) {
            SoulQualityManager.persisted(player).m_128379_(SOUL_GRANTED_KEY, true);
            give(player, ModItems.SOUL_MAGIC.get());
            player.m_5661_(Component.m_237115_("message.determination_extractor_addon.soul_magic_obtained")
                    .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        }
    }

    private static void give(ServerPlayer player, Item item) {
        ItemStack stack = new ItemStack(item);
        // If the inventory can't take the stack, it is dropped into the world instead.
        if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
    }

    private static void spawnLelials(ServerLevel level, Vec3 centre, ServerPlayer owner) {
        LelialsEntity ally = ModEntities.LELIALS.get().m_20615_(level);
        if (ally == null) return;
        Vec3 look = owner.m_20154_();
        // This is perpendicular to the owner's look in the horizontal plane. For example, looking
        // toward +Z gives (-1,0,0), which is then scaled to 1.6 blocks. Looking straight up or
        // down gives a near-zero vector, so +X is used instead.
        Vec3 side = new Vec3(-look.f_82481_, 0.0, look.f_82479_);
        if (side.m_82556_() < 1.0e-4) side = new Vec3(1.0, 0.0, 0.0);
        side = side.m_82541_().m_82490_(1.6);
        // The Y comes from the centre and the yaw matches the owner's.
        ally.m_7678_(centre.f_82479_ + side.f_82479_, centre.f_82480_,
                centre.f_82481_ + side.f_82481_, owner.m_146908_(), 0.0f);
        ally.setOwner(owner);
        // Marked persistent so it is kept rather than despawned.
        ally.m_21530_();
        level.m_7967_(ally);
    }
}
