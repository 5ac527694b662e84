// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.item;

import cn.lanvovik.determination_extractor_mod_1789827457.DeterminationExtractorMod;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.BluePickupEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.ModEntities;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import java.util.List;

/**
 * The Blue Pickup's key: right-click calls the player's pickup, placing it 3 blocks ahead (a new one
 * when the player has none within 80 blocks).
 */
public class BluePickupItem extends Item {
    public BluePickupItem(Properties properties) {
        super(properties);
    }

    /** use: calls (or makes) the player's pickup. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player instanceof ServerPlayer sp && level instanceof ServerLevel sl) {
            BluePickupEntity pickup = null;
            for (BluePickupEntity p : sl.m_45976_(BluePickupEntity.class, sp.m_20191_().m_82400_(80))) {
                if (sp.m_20148_().equals(p.getOwnerUUID())) {
                    pickup = p;
                    break;
                }
            }
            Vec3 look = sp.m_20154_();
            Vec3 at = sp.m_20182_().m_82520_(look.f_82479_ * 3.0, 0.0, look.f_82481_ * 3.0);
            if (pickup == null) {
                pickup = ModEntities.BLUE_PICKUP.get().m_20615_(sl);
                pickup.setOwnerUUID(sp.m_20148_());
                pickup.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, sp.m_146908_(), 0.0F);
                sl.m_7967_(pickup);
            } else if (!pickup.m_20197_().contains(sp)) {
                pickup.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, sp.m_146908_(), 0.0F);
            }
            sp.m_36335_().m_41524_(this, 20);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /** appendHoverText */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip." + DeterminationExtractorMod.MODID + ".blue_pickup").m_130940_(ChatFormatting.BLUE));
    }
}
