// Stand-in for DataFixerUpper's Codec: just what the lotm mod calls, so the mod runs without the game.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

// Encodes values to gson JSON and decodes them back; a bad input throws IllegalArgumentException.
public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
        @Override
        public JsonElement encode(Integer value) {
            return new JsonPrimitive(value);
        }

        @Override
        public Integer decode(JsonElement json) {
            return number(json).intValue();
        }
    };

    Codec<Float> FLOAT = new Codec<>() {
        @Override
        public JsonElement encode(Float value) {
            return new JsonPrimitive(value);
        }

        @Override
        public Float decode(JsonElement json) {
            return number(json).floatValue();
        }
    };

    Codec<String> STRING = new Codec<>() {
        @Override
        public JsonElement encode(String value) {
            return new JsonPrimitive(value);
        }

        @Override
        public String decode(JsonElement json) {
            if (json instanceof JsonPrimitive p && p.isString()) {
                return p.getAsString();
            }
            throw new IllegalArgumentException("Not a string: " + json);
        }
    };

    /**
     * In DataFixerUpper, encode and decode work through a DynamicOps and return a DataResult that
     * reports failure. This stub handles gson JSON only and throws instead.
     */
    JsonElement encode(A value);

    A decode(JsonElement json);

    // The value stored under one key of a JSON object; decoding throws when the key is missing.
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject out) {
                out.add(name, codec.encode(value));
            }

            @Override
            public A decode(JsonObject in) {
                if (!in.has(name)) {
                    throw new IllegalArgumentException("No key " + name + " in " + in);
                }
                return codec.decode(in.get(name));
            }
        };
    }

    // Like fieldOf, but a missing key decodes to the default and the default is not written.
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject out) {
                if (!Objects.equals(value, defaultValue)) {
                    out.add(name, codec.encode(value));
                }
            }

            @Override
            public A decode(JsonObject in) {
                return in.has(name) ? codec.decode(in.get(name)) : defaultValue;
            }
        };
    }

    // A JSON array of values.
    default Codec<List<A>> listOf() {
        Codec<A> codec = this;
        return new Codec<>() {
            @Override
            public JsonElement encode(List<A> values) {
                JsonArray array = new JsonArray();
                for (A value : values) {
                    array.add(codec.encode(value));
                }
                return array;
            }

            @Override
            public List<A> decode(JsonElement json) {
                if (!json.isJsonArray()) {
                    throw new IllegalArgumentException("Not a list: " + json);
                }
                List<A> values = new ArrayList<>();
                for (JsonElement element : json.getAsJsonArray()) {
                    values.add(codec.decode(element));
                }
                return List.copyOf(values);
            }
        };
    }

    private static Number number(JsonElement json) {
        if (json instanceof JsonPrimitive p && p.isNumber()) {
            return p.getAsNumber();
        }
        throw new IllegalArgumentException("Not a number: " + json);
    }
}
