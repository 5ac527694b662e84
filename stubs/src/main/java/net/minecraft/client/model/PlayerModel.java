// Stand-in host: Minecraft's PlayerModel. Plain stand-in: the model is its baked layer.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/** The player model. */
public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
    }
}
