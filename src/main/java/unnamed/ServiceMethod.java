/*
 * Turns a reflected interface method into a callable service method: it parses the request
 * annotations, rejects return types that contain type variables or wildcards and return types of
 * void, and then delegates creation to HttpCallMethod.create.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public abstract class ServiceMethod<T> {
    public static <T> ServiceMethod<T> parseAnnotations(RestClient retrofit, Method method) {
        RequestFactory requestFactory = RequestFactory.parseAnnotations(retrofit, method);

        Type returnType = method.getGenericReturnType();
        if (ReflectionUtils.hasUnresolvableType(returnType)) {
            throw ReflectionUtils.methodError(method,
                    "Method return type must not include a type variable or wildcard: %s", returnType);
        }
        // Only primitive void is rejected here; the boxed type Void passes this check.
        if (returnType == void.class) {
            throw ReflectionUtils.methodError(method, "Service methods cannot return void.");
        }

        return HttpCallMethod.create(retrofit, method, requestFactory);
    }

    @Nullable
    public abstract T invoke(Object[] args);
}
