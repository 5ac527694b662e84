// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.item;

import cn.lanvovik.determination_extractor_mod_1789827457.util.DirtyBloodManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Dirty Blood: right-click to start a Dirty Blood run (util/DirtyBloodManager). */
public class DirtyBloodItem extends Item {
    public static final int COOLDOWN_TICKS = 100;

    public DirtyBloodItem(Properties properties) {
        super(properties);
    }

    /** use: starts the run. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player instanceof ServerPlayer sp) {
            DirtyBloodManager.activate(sp);
            sp.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
