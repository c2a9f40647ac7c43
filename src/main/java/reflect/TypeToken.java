package reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Gson's TypeToken under the name the decompiled files use: new TypeToken<T>() {}.getType() is T. */
public abstract class TypeToken<T> {
    private final Type type = com.google.gson.reflect.TypeToken.get(
            ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]).getType();

    public Type getType() {
        return type;
    }
}
