// Stands in for Kodein 4.1.0's TypeReference, which the jar marks Kotlin-internal (published only for
// its inline functions), while the code subclasses it as type tokens. Same JVM class and behaviour.
package com.github.salomonbrys.kodein;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeReference<T> extends ATypeTypeToken<T> {

    private final Type trueType;

    public TypeReference() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType))
            throw new RuntimeException("Invalid TypeToken; must specify type parameters");
        trueType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    @Override
    public Type getTrueType() {
        return trueType;
    }
}
