// Stand-in for the Qumeng ad SDK (com.qumeng.advlib); obfuscated classes are named as the code calls them. Class d: a reflection helper; a(target) wraps an object, a(method, args) calls that method
// on it (public or not, found up the class chain by name and argument count) and wraps the result,
// c() gives the wrapped value.
package com.qumeng.advlib.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class d {

    private final Object value;

    private d(Object value) {
        this.value = value;
    }

    public static d a(Object target) {
        return new d(target);
    }

    public d a(String methodName, Object[] args) {
        for (Class<?> type = value.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                    method.setAccessible(true);
                    try {
                        return new d(method.invoke(value, args));
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no method " + methodName + " on " + value.getClass().getName());
    }

    public Object c() {
        return value;
    }
}
