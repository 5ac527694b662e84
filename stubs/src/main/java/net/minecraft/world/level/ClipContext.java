// Stand-in host: Minecraft's ClipContext. Plain stand-in.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A ray from one point to another and what it may stop at. */
public class ClipContext {
    /** Which block shapes stop the ray. COLLIDER passes blocks without collision. */
    public enum Block { COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING }

    /** Whether fluids stop the ray. */
    public enum Fluid { NONE, SOURCE_ONLY, ANY, WATER }

    public final Vec3 from, to;
    public final Block block;
    public final Fluid fluid;
    public final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }
}
