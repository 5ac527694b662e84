// Stand-in host: Minecraft's PlayerModel. Plain stand-in: the model is its baked layer and arm
// width.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/** The player model, with wide or slim arms. */
public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    private final boolean slim;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        this.slim = slim;
    }

    /** Whether the arms are the slim (3-pixel) ones. */
    public boolean slimForHost() {
        return slim;
    }
}
