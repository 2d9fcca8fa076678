// Stand-in for Minecraft's ExtraCodecs: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.util;

import java.util.List;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import org.joml.Vector3f;

public final class ExtraCodecs {
    // A vector as a JSON array [x, y, z].
    public static final Codec<Vector3f> VECTOR3F = new Codec<>() {
        private final Codec<List<Float>> list = Codec.FLOAT.listOf();

        @Override
        public JsonElement encode(Vector3f v) {
            return list.encode(List.of(v.x(), v.y(), v.z()));
        }

        @Override
        public Vector3f decode(JsonElement json) {
            List<Float> values = list.decode(json);
            if (values.size() != 3) {
                throw new IllegalArgumentException("Vector3f needs 3 values, not " + json);
            }
            return new Vector3f(values.get(0), values.get(1), values.get(2));
        }
    };

    private ExtraCodecs() {
    }
}
