/*
 * Describes a constructor as a named member whose name is always "<init>". getConstructor resolves
 * the real java.lang.reflect.Constructor from the declaring type and parameter types and caches
 * it. describe renders modifiers, type name, parameters and exceptions through a TypeFormatter.
 */
package unnamed;

import java.lang.reflect.Constructor;

public class ReflectConstructor extends ExecutableMember implements ExecutableAccess {

    public Constructor constructor;

    @Override
    public String getName() {
        return "<init>";
    }

    public ReflectConstructor(int modifiers, Class klass, Class[] parameterTypes, String[] parameterNames, Class[] exceptionTypes) {
        super(modifiers, "<init>", klass, parameterTypes, parameterNames, exceptionTypes);
    }

    public ReflectConstructor(String name) {
        super(name);
    }

    @Override
    public Constructor getConstructor() {
        // getDeclaredConstructor finds a constructor of any access declared on that exact class.
        // If the lookup fails, the field stays null, null is returned and the lookup is repeated
        // on the next call.
        if (constructor==null) {
            try {
                constructor = getDeclaringType().getDeclaredConstructor(getParameterTypes());
            } catch (Exception e) {
                // a failed lookup leaves the constructor unresolved
            }
        }
        return constructor;
    }


    @Override
    public String describe(TypeFormatter formatter) {
        StringBuffer sb = new StringBuffer();
        sb.append(formatter.formatModifiers(getModifiers()));
        sb.append(formatter.formatTypeName(getDeclaringType(), getDeclaringTypeName()));
        formatter.appendParameterTypes(sb, getParameterTypes());
        formatter.appendExceptionTypes(sb, getExceptionTypes());
        return sb.toString();
    }

}
