// Stand-in host: Minecraft's TooltipFlag. Plain stand-in.
package net.minecraft.world.item;

/** Whether advanced tooltips are on. */
public interface TooltipFlag {
    /** NORMAL */
    TooltipFlag f_256752_ = () -> false;

    /** isAdvanced */
    boolean m_7050_();
}
