// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.item;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/** Stomach Ache, a curio. */
public class StomachAcheItem extends Item implements ICurioItem {
    public StomachAcheItem(Properties properties) {
        super(properties);
    }

    /** Whether the player wears it in a curio slot. */
    public static boolean isEquipped(ServerPlayer player) {
        return CuriosApi.getCuriosInventory(player).resolve()
                .map(handler -> handler.isEquipped(ModItems.STOMACH_ACHE.get()))
                .orElse(false);
    }
}
