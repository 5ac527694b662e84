/*
 * A Drowned variant whose main hand is kept holding the Kirisaki knife. The knife is equipped when
 * m_6518_ runs and again on any server-side m_8119_ that finds the main hand empty, each time with
 * 0.085 passed to m_21409_ for that slot. The attribute builder reads health, attack and armour
 * from Config, lowering attack by KNIFE_ATTACK_BONUS so the configured number includes the knife.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.entity;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * 克里斯溺尸：沿用原版 Drowned 的 AI，但固定手持 Kirisaki 刀，
 * 基础攻击扣除刀的 +5 加成。
 */
public class KrisDrownedEntity extends Drowned {
    private static final double KNIFE_ATTACK_BONUS = 5.0D;

    public KrisDrownedEntity(EntityType<? extends Drowned> type, Level level) { super(type, level); }

    /**
     * A configured attack of 12 gives a base of 7, and 3 gives 0 rather than −2. The 0.23 and 35
     * values are fixed, not configurable, and m_22266_ adds f_22287_ without a value.
     */
    public static AttributeSupplier.Builder m_34328_() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.krisDrownedHealth())
                .m_22268_(Attributes.f_22281_, Math.max(0.0D, Config.krisDrownedAttack() - KNIFE_ATTACK_BONUS))
                .m_22268_(Attributes.f_22284_, Config.krisDrownedArmor())
                .m_22268_(Attributes.f_22279_, 0.23D)
                .m_22268_(Attributes.f_22277_, 35.0D)
                .m_22266_(Attributes.f_22287_);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // The knife is equipped after the superclass call, so it replaces anything placed in the
        // main hand there.
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        equipKnife();
        return data;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Because this check reruns while the slot stays empty, a lost or removed knife is
        // replaced on the next server update.
        if (!m_9236_().f_46443_ && m_21205_().m_41619_()) equipKnife();
    }

    private void equipKnife() {
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.KIRISAKI_KNIFE.get()));
        m_21409_(EquipmentSlot.MAINHAND, 0.085F);
    }
}
