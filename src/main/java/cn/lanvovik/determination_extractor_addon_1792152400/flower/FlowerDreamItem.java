/*
 * Defines a single-stack, epic-rarity curio that grants six effects with duration -1 when it is
 * equipped and removes them when it is unequipped, both only when the level's f_46443_ flag is
 * false. apply and clear are static so the periodic player tick in FlowerEvents can call them too:
 * apply re-grants any passive that is missing, is not infinite, or has a different amplifier.
 * clear acts only while the GIVEN_KEY persistent flag is set. PASSIVES and AMPLIFIERS are
 * parallel, index-matched tables, so they must keep the same length.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * 「梦」饰品 —— Curios 饰品，不可堆叠。
 *
 * <p>佩戴时赋予六项无限时长的被动效果；每 20 tick 的生命恢复由 {@link FlowerEvents} 处理。
 * 脱下时立即清除这些被动。
 */
public class FlowerDreamItem extends Item implements ICurioItem {

    public FlowerDreamItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public void onEquip(SlotContext slotContext, ItemStack prev, ItemStack stack) {
        LivingEntity wearer = slotContext.entity();
        // A null entity from the slot context is ignored, and onUnequip uses the same level check,
        // so granting and stripping happen on the same side.
        if (wearer != null && !wearer.m_9236_().f_46443_) apply(wearer);
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack prev, ItemStack stack) {
        LivingEntity wearer = slotContext.entity();
        if (wearer != null && !wearer.m_9236_().f_46443_) clear(wearer);
    }

    /** Set while the wearer holds this item's passives, so clear strips nothing it did not give. */
    private static final String GIVEN_KEY = "addon_flower_dream_given";

    /** 赋予/维持六项被动（已存在且为无限时长的同等级效果不重复赋予）。 */
    public static void apply(LivingEntity living) {
        // The flag is set before the loop, so a later clear still acts even when every passive was
        // already present and nothing was re-added here.
        living.getPersistentData().m_128379_(GIVEN_KEY, true);
        for (int i = 0; i < PASSIVES.size(); i++) {
            MobEffectInstance cur = living.m_21124_(PASSIVES.get(i));
            // For example, an index-5 passive already at amplifier 4 with duration -1 is skipped.
            // One at amplifier 2, or with a finite duration, is passed to m_7292_ again.
            if (cur != null && cur.m_19557_() < 0 && cur.m_19564_() == AMPLIFIERS[i]) continue;
            // 无限时长、非环境效果、无粒子、显示图标
            living.m_7292_(new MobEffectInstance(PASSIVES.get(i), -1, AMPLIFIERS[i], false, false, true));
        }
    }

    /** 清除本饰品施予的被动（仅清无限时长者，避免误伤其它来源的同类效果）。 */
    public static void clear(LivingEntity living) {
        // Only a wearer who was given the passives is cleared, once; others keep their effects.
        if (!living.getPersistentData().m_128471_(GIVEN_KEY)) return;
        // The flag is removed before stripping, so the repeated calls from the tick handler do
        // nothing until apply sets it again.
        living.getPersistentData().m_128473_(GIVEN_KEY);
        for (MobEffect e : PASSIVES) {
            MobEffectInstance cur = living.m_21124_(e);
            // Any infinite effect of these six types is removed; finite ones are kept.
            if (cur != null && cur.m_19557_() < 0) living.m_21195_(e);
        }
    }

    /** 该物品堆是否为非空的梦饰品。 */
    public static boolean isDreamPassive(ItemStack stack) {
        // The empty-stack test comes first, so an empty stack never counts as this item.
        return !stack.m_41619_() && stack.m_41720_() instanceof FlowerDreamItem;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon_1792152400.flower_dream.regen")
                                 .m_130940_(ChatFormatting.GREEN));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon_1792152400.flower_dream.passive")
                                 .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon_1792152400.flower_dream.hint")
                                 .m_130940_(ChatFormatting.DARK_GRAY));
    }

    // 六项被动效果，与 AMPLIFIERS 按索引一一对应
    private static final List<MobEffect> PASSIVES = List.of(
            MobEffects.f_19600_,
            MobEffects.f_19596_,
            MobEffects.f_19611_,
            MobEffects.f_19605_,
            MobEffects.f_19607_,
            MobEffects.f_19616_
    );
    /**
     * Entry i is the amplifier for PASSIVES.get(i), so per the "level - 1" note the six effects
     * run at levels 2, 2, 1, 2, 1 and 5.
     */
    private static final int[] AMPLIFIERS = { 1, 1, 0, 1, 0, 4 };   // 等级 - 1
}
