// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.item;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Danmu Jiji: right-click to parry. For PARRY_TICKS (persistent long "dex_danmu_parry_until")
 * every attack on the player is turned away (event/ModForgeEvents); then a cooldown.
 */
public class DanmuJijiItem extends Item {
    public static final int PARRY_TICKS = 10;
    public static final int COOLDOWN_TICKS = 40;
    private static final String KEY = "dex_danmu_parry_until";

    public DanmuJijiItem(Properties properties) {
        super(properties);
    }

    /** use: opens a parry window. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player instanceof ServerPlayer sp) {
            sp.getPersistentData().m_128356_(KEY, level.m_46467_() + PARRY_TICKS);
            sp.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /** Whether the player is parrying now. */
    public static boolean isParrying(ServerPlayer player) {
        return player.getPersistentData().m_128454_(KEY) > player.m_9236_().m_46467_();
    }
}
