// Stand-in host: Minecraft's Item (with Forge's IForgeItem additions the addon uses). Plain
// stand-in: only what the addon uses.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

/** An item type; stacks of it are ItemStacks. */
public class Item implements ItemLike {
    /** BASE_ATTACK_DAMAGE_UUID */
    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    /** BASE_ATTACK_SPEED_UUID */
    protected static final UUID f_41375_ = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");
    private final int maxStackSize;
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /** getMaxStackSize */
    public int m_41459_() {
        return maxStackSize;
    }

    /** getMaxDamage */
    public int m_41462_() {
        return maxDamage;
    }

    /** use: right-click in the air. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** releaseUsing: the use key is let go after startUsingItem. */
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    /** getUseDuration */
    public int m_8105_(ItemStack stack) {
        return 0;
    }

    /** getUseAnimation */
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    /** hurtEnemy: after a melee hit with this item. */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    /** appendHoverText */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** getDefaultAttributeModifiers: what the item adds to its holder in the slot. */
    public Multimap<Attribute, AttributeModifier> m_7167_(net.minecraft.world.entity.EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    /** isFoil */
    public boolean m_5812_(ItemStack stack) {
        return false;
    }

    /** Forge: client extensions such as a custom item renderer. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }

    /** Item settings. */
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        /** stacksTo */
        public Properties m_41487_(int max) {
            maxStackSize = max;
            return this;
        }

        /** durability */
        public Properties m_41503_(int damage) {
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }

        /** rarity */
        public Properties m_41497_(Rarity r) {
            return this;
        }

        /** fireResistant */
        public Properties m_41486_() {
            return this;
        }
    }
}
