/*
 * Extends BluePickupItem in two ways. After use on the server, the held stack's modification bits
 * are copied to a nearby pickup through PickupMods. Its tooltip adds an anvil hint plus one
 * coloured line for each set modification bit.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.util.PickupMods;
import cn.lanvovik.determination_extractor_mod_1789827457.item.BluePickupItem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BluePickupItem.class, remap = false)
public abstract class BluePickupItemMixin {
    @Inject(method = {"m_7203_", "use"}, at = @At("RETURN"), require = 0)
    private void addon$copyModsToPickup(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) { if (player instanceof ServerPlayer serverPlayer) PickupMods.applyItemModsToNearby(serverPlayer, player.m_21120_(hand)); }

    @Inject(method = {"m_7373_", "appendHoverText"}, at = @At("TAIL"), require = 0)
    private void addon$pickupTooltip(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag, CallbackInfo ci) {
        // The anvil hint is added even when the mask is 0.
        int mods = PickupMods.readMods(stack); tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.pickup_anvil").m_130940_(ChatFormatting.GRAY));
        // Each bit is tested on its own, in a fixed order; a mask with NETHERITE_BODY and
        // DRAGON_HEAD yields the anvil, netherite and dragon lines.
        if ((mods & PickupMods.NETHERITE_BODY) != 0) tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.pickup_netherite").m_130940_(ChatFormatting.DARK_GRAY));
        if ((mods & PickupMods.BLAZE_ENGINE) != 0) tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.pickup_blaze").m_130940_(ChatFormatting.GOLD));
        if ((mods & PickupMods.SLIME_TIRES) != 0) tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.pickup_slime").m_130940_(ChatFormatting.GREEN));
        if ((mods & PickupMods.DRAGON_HEAD) != 0) tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.pickup_dragon").m_130940_(ChatFormatting.LIGHT_PURPLE));
    }
}
