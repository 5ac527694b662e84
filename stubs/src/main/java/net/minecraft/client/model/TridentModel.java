// Stand-in host: Minecraft's TridentModel. Plain stand-in: the model is its baked layer.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

/** The trident model. */
public class TridentModel extends Model {
    public TridentModel(ModelPart root) {
        super(root, "entity_solid");
    }
}
