// Stand-in for DataFixerUpper's Codec: decodes a value from JSON and encodes it back.
package com.mojang.serialization;

import java.util.function.Function;
import java.util.function.Supplier;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    DataResult<A> read(JsonElement json);

    DataResult<JsonElement> write(A value);

    /** Decodes with the given ops; JSON is the only format this stand-in knows. */
    default DataResult<A> parse(DynamicOps<JsonElement> ops, JsonElement input) {
        // The ops argument is ignored and the input is always read as gson JSON, whereas
        // DataFixerUpper codecs read through whatever ops they are given.
        return input == null ? DataResult.error("No input") : read(input);
    }

    default DataResult<JsonElement> encodeStart(DynamicOps<JsonElement> ops, A value) {
        return write(value);
    }

    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> reader, Function<A, DataResult<JsonElement>> writer) {
        return new Codec<>() {
            @Override
            public DataResult<A> read(JsonElement json) {
                try {
                    return reader.apply(json);
                } catch (RuntimeException e) {
                    return DataResult.error(e.getMessage() == null ? e.toString() : e.getMessage());
                }
            }

            @Override
            public DataResult<JsonElement> write(A value) {
                return writer.apply(value);
            }
        };
    }

    Codec<String> STRING = of(
            j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isString() ? DataResult.success(j.getAsString()) : DataResult.error("Not a string: " + j),
            s -> DataResult.success(new JsonPrimitive(s)));

    Codec<Integer> INT = of(j -> {
        if (!j.isJsonPrimitive() || !j.getAsJsonPrimitive().isNumber()) return DataResult.error("Not a number: " + j);
        double d = j.getAsDouble();
        // A number with a fraction, such as 1.5, fails here; DataFixerUpper's INT truncates it to
        // 1 through Number.intValue.
        return d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE ? DataResult.success((int) d) : DataResult.error("Not an int: " + j);
    }, i -> DataResult.success(new JsonPrimitive(i)));

    static Codec<Integer> intRange(int min, int max) {
        return INT.flatXmap(i -> i >= min && i <= max ? DataResult.success(i) : DataResult.error("Value " + i + " outside of range [" + min + ":" + max + "]"),
                i -> i >= min && i <= max ? DataResult.success(i) : DataResult.error("Value " + i + " outside of range [" + min + ":" + max + "]"));
    }

    /** Always decodes to the supplied value; encodes to an empty object. */
    static <A> Codec<A> unit(Supplier<A> value) {
        return of(j -> DataResult.success(value.get()), v -> DataResult.success(new JsonObject()));
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(j -> read(j).map(to), s -> write(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, DataResult<S>> to, Function<? super S, DataResult<A>> from) {
        return of(j -> read(j).flatMap(to), s -> from.apply(s).flatMap(this::write));
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this, null, false);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.field(name, this, defaultValue, true);
    }
}
