// Stand-in for DataFixerUpper's MapCodec: decodes a value from fields of a JSON object.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class MapCodec<A> {
    /**
     * Reads a gson object directly, whereas DataFixerUpper's MapCodec decodes from a DynamicOps
     * and a MapLike input and so works in any data format.
     */
    public abstract DataResult<A> decode(JsonObject object);

    /** Writes this value's fields into the object. */
    public abstract DataResult<JsonObject> encode(A value, JsonObject into);

    static <A> MapCodec<A> field(String name, Codec<A> codec, A defaultValue, boolean optional) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> decode(JsonObject object) {
                JsonElement element = object.get(name);
                if (element == null) {
                    return optional ? DataResult.success(defaultValue) : DataResult.error("No key " + name + " in " + object);
                }
                DataResult<A> result = codec.read(element);
                return result.error().isPresent() ? DataResult.error(name + ": " + result.error().get()) : result;
            }

            @Override
            public DataResult<JsonObject> encode(A value, JsonObject into) {
                if (optional && java.util.Objects.equals(value, defaultValue)) return DataResult.success(into);
                return codec.write(value).map(json -> {
                    into.add(name, json);
                    return into;
                });
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public Codec<A> codec() {
        return Codec.of(json -> json.isJsonObject() ? decode(json.getAsJsonObject()) : DataResult.error("Not an object: " + json),
                value -> encode(value, new JsonObject()).map(o -> o));
    }
}
