// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.item;

import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQuality;
import net.minecraft.world.item.Item;

/** A human soul of one quality. */
public class PlayerSoulItem extends Item {
    private final SoulQuality quality;

    public PlayerSoulItem(SoulQuality quality, Properties properties) {
        super(properties);
        this.quality = quality;
    }

    /** The soul's quality. */
    public SoulQuality getQuality() {
        return quality;
    }
}
