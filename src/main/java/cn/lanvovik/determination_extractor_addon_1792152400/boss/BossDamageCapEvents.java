/*
 * Caps the damage mod bosses take through BossDamageGate at highest priority. Canceled events are
 * skipped, and the amount is only ever lowered.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.boss;

import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public final class BossDamageCapEvents {
    private BossDamageCapEvents() {}

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHurt(LivingHurtEvent event) {
        if (event.isCanceled()) return;
        // The causing entity is passed so a god Asgore can pierce the cap when config allows.
        float out = BossDamageGate.clamp(event.getEntity(), event.getAmount(), event.getSource().m_7639_());
        if (out < event.getAmount()) event.setAmount(out);
    }
}
