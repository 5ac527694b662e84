// Stand-in host: Minecraft's EntityDimensions. Plain stand-in.
package net.minecraft.world.entity;

/** Width and height of an entity. */
public class EntityDimensions {
    /** width */
    public final float f_20377_;
    /** height */
    public final float f_20378_;

    public EntityDimensions(float width, float height) {
        this.f_20377_ = width;
        this.f_20378_ = height;
    }

    /** scalable */
    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height);
    }
}
