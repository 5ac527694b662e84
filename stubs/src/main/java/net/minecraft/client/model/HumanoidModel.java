// Stand-in host: Minecraft's HumanoidModel. Plain stand-in: the model is its baked layer.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/** A head, body, two arms and two legs. */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public HumanoidModel(ModelPart root) {
        super(root);
    }
}
