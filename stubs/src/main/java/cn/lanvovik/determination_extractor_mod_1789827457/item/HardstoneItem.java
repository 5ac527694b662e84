// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.item;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Hardstone: right-click to dash forward. The dash lasts DASH_TICKS (persistent long
 * "dex_hardstone_dash_until"); then a cooldown of COOLDOWN_TICKS.
 */
public class HardstoneItem extends Item {
    public static final int DASH_TICKS = 10;
    public static final int COOLDOWN_TICKS = 20;
    private static final String KEY = "dex_hardstone_dash_until";

    public HardstoneItem(Properties properties) {
        super(properties);
    }

    /** use: starts a dash along the look. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player instanceof ServerPlayer sp) {
            sp.getPersistentData().m_128356_(KEY, level.m_46467_() + DASH_TICKS);
            Vec3 look = sp.m_20154_();
            sp.m_20334_(look.f_82479_ * 1.5, Math.max(0.1, sp.m_20184_().f_82480_), look.f_82481_ * 1.5);
            sp.f_19864_ = true;
            sp.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /** Whether the player is dashing now. */
    public static boolean isDashing(ServerPlayer player) {
        return player.getPersistentData().m_128454_(KEY) > player.m_9236_().m_46467_();
    }
}
