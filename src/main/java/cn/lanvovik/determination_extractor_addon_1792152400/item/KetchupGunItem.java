/*
 * Stores an int ammo count on each stack under KETCHUP_KEY and turns use into one of three
 * CrossBoneManager.fireGun modes. When m_6144_ is true, m_7203_ fires MODE_SNIPER at once;
 * otherwise it calls m_6672_, and m_5551_ later picks MODE_BIG or MODE_SMALL from the ticks held,
 * measured against m_8105_. The static ammo helpers let other code read and change the count on
 * any stack, and the count is clamped to Config.crossBoneGunCapacity(). The tooltip reads the
 * count through getKetchup, so a fresh stack shows as full.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.item;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.crossbone.CrossBoneManager;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class KetchupGunItem extends Item {
    /**
     * Tag key shared by all three static ammo helpers. Renaming it makes every existing stack read
     * as full again, because getKetchup falls back to capacity when the key is absent.
     */
    public static final String KETCHUP_KEY = "addon_ketchup";

    public KetchupGunItem(Properties properties) {
        super(properties);
    }

    /**
     * Returns true for every stack, with no condition.
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    public static int getKetchup(ItemStack stack) {
        // A stack without the ammo key reads as full, so a gun that has never been written starts
        // with capacity ammo, even when it was renamed or enchanted first.
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_(KETCHUP_KEY)) {
            return Config.crossBoneGunCapacity();
        }
        return stack.m_41783_().m_128451_(KETCHUP_KEY);
    }

    public static void setKetchup(ItemStack stack, int ketchup) {
        // Clamps to the range 0 to capacity. With capacity 10, a request of 14 stores 10 and a
        // request of -3 stores 0, so no stored value falls outside that range.
        int clamped = Math.max(0, Math.min(Config.crossBoneGunCapacity(), ketchup));
        stack.m_41784_().m_128405_(KETCHUP_KEY, clamped);
    }

    /**
     * Refuses only when the stack is already at or above capacity, which includes any stack
     * without the key. Otherwise it writes current plus amount through setKetchup, which caps the
     * sum. With capacity 10 and 8 loaded, adding 5 stores 10 and still returns true, so true means
     * something could be added, not that all of amount fit. A negative amount is not rejected: it
     * lowers the count, floored at 0.
     */
    public static boolean addKetchup(ItemStack stack, int amount) {
        int current = getKetchup(stack);
        int max = Config.crossBoneGunCapacity();
        if (current >= max) {
            return false;
        }
        setKetchup(stack, current + amount);
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // When m_6144_ is true, fires MODE_SNIPER at once and starts no charge.
        if (player.m_6144_()) {
            // fireGun runs only when f_46443_ is false and the player is a ServerPlayer, while the
            // returned holder still passes f_46443_ through on both sides.
            if (!level.f_46443_ && player instanceof ServerPlayer sp) {
                CrossBoneManager.fireGun(sp, stack, CrossBoneManager.MODE_SNIPER);
            }
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
        // Nothing fires on this path. The shot comes from m_5551_, which works out how long the
        // hold lasted.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int leftTicks) {
        // Same guard as the sniper path, so charged shots also fire only for a ServerPlayer while
        // f_46443_ is false.
        if (level.f_46443_ || !(entity instanceof ServerPlayer sp)) {
            return;
        }
        // Ticks held = use duration minus ticks left. With a big-charge setting of 40, a release
        // after 50 ticks (leftTicks 71950) fires MODE_BIG, and a release after 30 ticks fires
        // MODE_SMALL.
        int usedTicks = m_8105_(stack) - leftTicks;
        int mode = usedTicks >= Config.crossBoneBigChargeTicks() ? CrossBoneManager.MODE_BIG : CrossBoneManager.MODE_SMALL;
        CrossBoneManager.fireGun(sp, stack, mode);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // Fixed at 72000, far above any charge threshold. m_5551_ subtracts leftTicks from this
        // same value to get the ticks held.
        return 72000;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Shows ketchup out of capacity, so an untouched stack displays capacity over capacity.
        int ketchup = getKetchup(stack);
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.ketchup_gun")
                .m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237110_("tooltip.determination_extractor_addon.ketchup_gun_amount",
                ketchup, Config.crossBoneGunCapacity()).m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.ketchup_gun_controls")
                .m_130940_(ChatFormatting.GRAY));
    }
}
