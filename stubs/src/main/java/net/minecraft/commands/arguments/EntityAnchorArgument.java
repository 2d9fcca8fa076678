// Stand-in for Minecraft's EntityAnchorArgument: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.commands.arguments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityAnchorArgument {
    // Which point of an entity: its feet or its eyes.
    public enum Anchor {
        FEET,
        EYES;

        public Vec3 apply(Entity entity) {
            return this == EYES ? entity.getEyePosition() : entity.position();
        }
    }
}
