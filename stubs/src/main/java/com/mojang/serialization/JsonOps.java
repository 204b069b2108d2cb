// Stand-in for DataFixerUpper's JsonOps: names JSON (gson) as the format codecs read and write.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {}
}
