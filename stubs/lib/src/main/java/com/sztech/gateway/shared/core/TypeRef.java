package com.sztech.gateway.shared.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Stand-in for an outside library that no registry serves: only the members the project calls. */
public abstract class TypeRef<T> {
    /** The type argument of the anonymous subclass. */
    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
