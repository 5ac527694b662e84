// Stand-in host: Minecraft's class of the same name. Plain stand-in: only what the addon uses.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** An effect type: its category and the attribute modifiers it brings per level. */
public class MobEffect {
    private final MobEffectCategory category;
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    /** getCategory */
    public MobEffectCategory m_19483_() {
        return category;
    }

    /** addAttributeModifier: amount per level, applied times (amplifier + 1). */
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect", amount, operation));
        return this;
    }

    /** addAttributeModifiers */
    public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) {
        modifiers.forEach((attribute, m) -> {
            AttributeInstance inst = map.m_22146_(attribute);
            if (inst == null) return;
            inst.m_22120_(m.m_22209_());
            inst.m_22118_(new AttributeModifier(m.m_22209_(), m.m_22214_(), m.m_22218_() * (amplifier + 1), m.m_22217_()));
        });
    }

    /** removeAttributeModifiers */
    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) {
        modifiers.forEach((attribute, m) -> {
            AttributeInstance inst = map.m_22146_(attribute);
            if (inst != null) inst.m_22120_(m.m_22209_());
        });
    }

    /** isDurationEffectTick: regeneration heals every (50 >> amplifier) ticks; others have no tick work. */
    public boolean m_6584_(int duration, int amplifier) {
        if (this == MobEffects.f_19605_) {
            int every = 50 >> amplifier;
            return every <= 0 || duration % every == 0;
        }
        return false;
    }

    /** applyEffectTick */
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_ && entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.MOB_EFFECTS.getKey(this));
    }
}
