// Stand-in for Minecraft's CubeListBuilder: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

// The boxes of one part: each addBox takes the texture offset set last.
public class CubeListBuilder {
    private final List<ModelPart.Cube> cubes = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int xTexOffs, int yTexOffs) {
        this.xTexOffs = xTexOffs;
        this.yTexOffs = yTexOffs;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        return addBox(x, y, z, width, height, depth, CubeDeformation.NONE);
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) {
        float g = deformation.grow;
        cubes.add(new ModelPart.Cube(xTexOffs, yTexOffs, x - g, y - g, z - g, x + width + g, y + height + g, z + depth + g));
        return this;
    }

    List<ModelPart.Cube> cubes() {
        return cubes;
    }
}
