/*
 * Defines a sword whose attack damage follows the config at runtime and which fires an ultimate
 * through AsgoreGodManager. Players flagged by PermanentGod fire it on each right-click with no
 * charge and no cooldown. Everyone else holds the item like a bow and fires on release once enough
 * ticks are charged, which then starts a configured cooldown. The nested GodTier supplies
 * durability, enchantability and the damage bonus, and client rendering goes through
 * GodSpearRenderer.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.item;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.client.GodSpearRenderer;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.AsgoreGodManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.PermanentGod;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class GodSpearItem extends SwordItem {
    public GodSpearItem(Properties properties) {
        // The sword's own damage term is 0 so the tier bonus alone sets damage. An attack speed of
        // -2.4 added to the player's base of 4 gives 1.6 attacks per second.
        super(GodTier.INSTANCE, 0, -2.4F, properties);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Slots other than the main hand fall back to the inherited modifiers.
        if (slot != EquipmentSlot.MAINHAND) return super.m_7167_(slot);
        // The damage is read from the tier on each request, so the loaded config reaches the spear.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // The vanilla base-weapon UUID makes the tooltip show the total with the player's base
        // damage of 1 added. A setting of 20 gives a bonus of 19 and a shown damage of 20.
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", GodTier.INSTANCE.m_6631_(), AttributeModifier.Operation.ADDITION));
        // Attack speed is copied from the inherited map, which still holds the -2.4 modifier set
        // in the constructor.
        builder.putAll(Attributes.f_22283_, super.m_7167_(slot).get(Attributes.f_22283_));
        return builder.build();
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return GodSpearRenderer.get();
            }
        });
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Permanent gods skip charging: the ultimate fires at once on the server and no cooldown
        // is set on this path.
        if (PermanentGod.isPermanentGod(player)) {
            if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
                AsgoreGodManager.triggerUltimateAtPlayer(serverPlayer);
            }
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
        // Everyone else starts a held use that lasts until release or the 72000-tick limit, and
        // consume keeps the item in use.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (level.f_46443_ || !(entity instanceof ServerPlayer player)) {
            return;
        }
        // Ticks held equal the maximum use duration minus the ticks left. Released with 71960
        // left, the charge is 40 ticks, which fires if the configured charge is 40 or less.
        int charged = m_8105_(stack) - timeLeft;
        if (charged < Config.godSpearUltimateChargeTicks()) {
            return;
        }
        AsgoreGodManager.triggerUltimateAtPlayer(player);
        // The cooldown starts only after a successful fire, so an early release can be retried at
        // once.
        player.m_36335_().m_41524_(this, Config.godSpearUltimateCooldownTicks());
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        // The bow pose shows the player drawing while charging.
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // 72000 ticks is an hour at 20 ticks per second, so holding practically never ends by
        // itself, and the charge arithmetic above depends on this value.
        return 72000;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.god_spear").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.god_spear_ultimate").m_130940_(ChatFormatting.DARK_RED));
    }

    /**
     * A single shared tier, so the constructor and the attribute override read the same bonus.
     */
    public enum GodTier implements Tier {
        INSTANCE;

        @Override
        public int m_6609_() {
            // Durability of 7,770,000 uses.
            return 7_770_000;
        }

        @Override
        public float m_6624_() {
            return 1.0F;
        }

        @Override
        public float m_6631_() {
            // One is subtracted because the player's base attack damage of 1 is added on top;
            // settings below 1 clamp to a zero bonus.
            return (float) Math.max(0.0D, Config.godSpearDamage() - 1.0D);
        }

        @Override
        public int m_6604_() {
            // Mining level 4, the same as netherite.
            return 4;
        }

        @Override
        public int m_6601_() {
            return 30;
        }

        @Override
        public Ingredient m_6282_() {
            // An empty ingredient means no material can repair the spear in an anvil.
            return Ingredient.f_43901_;
        }
    }
}
