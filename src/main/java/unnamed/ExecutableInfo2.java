/*
 * Declares read-only accessors for a callable member's declaring type, modifiers, return and
 * parameter types, parameter names and name.
 */
package unnamed;

public interface ExecutableInfo2 {
    ResultCause getDeclaringType();

    int getModifiers();

    ResultPayload getReturnType();

    ResultPayload<?>[] getParameterTypes();

    String[] getParameterNames();

    String getName();
}
