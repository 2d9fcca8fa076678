// Stand-in for Minecraft's HierarchicalModel: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

// A model drawn from one root part.
public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {
    public abstract ModelPart root();
}
