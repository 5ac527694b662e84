// Stand-in host: Minecraft's EntityModel. Plain stand-in: a model drawn for an entity.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** A model of an entity. */
public abstract class EntityModel<T extends Entity> extends Model {
    protected EntityModel(ModelPart root) {
        super(root, "entity_cutout_no_cull");
    }
}
