// Stand-in for Forge's CapabilityToken: an anonymous subclass carries the capability's type argument.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    String getType() {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type instanceof ParameterizedType p) type = p.getRawType();
        return type.getTypeName();
    }
}
