// Stand-in for the Gson TypeToken that the Tingyun (networkbench) agent ships under its own package:
// it gives the type argument of the anonymous subclass, as Gson's does.
package com.networkbench.com.google.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public final Type getType() {
        return type;
    }
}
