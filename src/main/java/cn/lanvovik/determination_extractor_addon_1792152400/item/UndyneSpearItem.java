/*
 * A Tiers.NETHERITE sword that, when used, spawns an UndyneSpearEntity carrying this item's throw
 * damage, loyalty and variant. It also plays a sound and takes one from the stack unless the
 * player's m_150110_().f_35937_ is set. Its three final fields are fixed per instance, so several
 * registered spear items can share this class with different numbers. Melee hits go through
 * m_7579_.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.item;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.UndyneSpearEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class UndyneSpearItem extends SwordItem {
    /**
     * These three fields are set once in the constructor. They are copied onto each thrown spear
     * or used to pick tooltip text and colour.
     */
    private final float throwDamage;
    private final int loyalty;
    private final boolean determination;

    public UndyneSpearItem(Properties properties, int attackDamageModifier, float throwDamage, int loyalty, boolean determination) {
        // Attack speed is fixed at -2.4 for every spear, and only the damage modifier differs
        // between instances.
        super(Tiers.NETHERITE, attackDamageModifier, -2.4f, properties);
        this.throwDamage = throwDamage;
        this.loyalty = loyalty;
        this.determination = determination;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            // determination selects VARIANT_DETERMINATION, otherwise VARIANT_UNDYNE.
            UndyneSpearEntity spear = new UndyneSpearEntity(level, player,
                    determination ? UndyneSpearEntity.VARIANT_DETERMINATION : UndyneSpearEntity.VARIANT_UNDYNE);
            // The spawn point sits 0.15 below the player's m_20188_ height. m_37251_ then takes
            // the player's two angle values, a 0.0 offset, 2.6 and 0.35.
            spear.m_6034_(player.m_20185_(), player.m_20188_() - 0.15, player.m_20189_());
            // Damage and loyalty are set before the spear is handed to m_7967_, so it carries them
            // from the moment it enters the level.
            spear.setThrowDamage(throwDamage);
            spear.setLoyalty(loyalty);
            spear.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, 2.6f, 0.35f);
            level.m_7967_(spear);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12520_, SoundSource.PLAYERS, 0.8f, 1.0f);

            // The stack shrinks only when f_35937_ is false, so throwing the last spear of a
            // one-item stack leaves the hand empty.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }

        // This statistic and the returned holder run whatever f_46443_ is, while the spawn, sound
        // and stack change run only when it is false.
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(determination ? "tooltip.determination_extractor_addon.determination_spear" : "tooltip.determination_extractor_addon.undyne_spear")
                .m_130940_(determination ? ChatFormatting.RED : ChatFormatting.AQUA));
        // Throw damage is rounded for display, so 7.5 shows as 8 and 7.4 as 7.
        tooltip.add(Component.m_237110_("tooltip.determination_extractor_addon.undyne_spear_throw", Math.round(throwDamage), loyalty)
                .m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Calls m_41622_ with 1 on every hit, with a callback that passes the slot from m_147233_
        // of this stack to m_21166_ on the attacker. It returns true regardless.
        stack.m_41622_(1, attacker, entity -> entity.m_21166_(LivingEntity.m_147233_(stack)));
        return true;
    }
}
