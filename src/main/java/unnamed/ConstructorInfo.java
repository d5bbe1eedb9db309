/*
 * Presents a reflected Method as a constructor of the target type, exposing its parameter and
 * exception types as JavaClassRef values and printing it as Type.new(...). Both parameter getters
 * skip the method's first parameter, so the wrapped method takes one leading argument beyond the
 * constructor's own. Exception types are passed through without trimming.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public class ConstructorInfo extends ExecutableMemberBase implements ExecutableInfo {
    public Method method;

    public ConstructorInfo(JavaClassRef<?> javaClassRef, String str, int i, Method method) {
        super(javaClassRef, str, i);
        this.method = method;
    }

    @Override
    public JavaClassRef<?>[] getExceptionTypes() {
        Class<?>[] exceptionTypes = this.method.getExceptionTypes();
        JavaClassRef<?>[] javaClassRefArr = new JavaClassRef[exceptionTypes.length];
        for (int i = 0; i < exceptionTypes.length; i++) {
            javaClassRefArr[i] = TypeFactory2.getClassRef(exceptionTypes[i]);
        }
        return javaClassRefArr;
    }

    @Override
    public Type[] getGenericParameterTypes() {
        Type[] genericParameterTypes = this.method.getGenericParameterTypes();
        // The result is one slot shorter than the method's list: parameters (X, int, String) give
        // [int, String], and a method with no parameters makes the size -1 so the allocation
        // throws.
        Type[] typeArr = new Type[genericParameterTypes.length - 1];
        for (int i = 1; i < genericParameterTypes.length; i++) {
            Type type = genericParameterTypes[i];
            // Plain classes become their JavaClassRef; other Type kinds, such as parameterized
            // types, are kept as the Method reports them.
            if (type instanceof Class) {
                typeArr[i - 1] = TypeFactory2.getClassRef((Class) type);
            } else {
                typeArr[i - 1] = type;
            }
        }
        return typeArr;
    }

    @Override
    public JavaClassRef<?>[] getParameterTypes() {
        Class<?>[] parameterTypes = this.method.getParameterTypes();
        JavaClassRef<?>[] javaClassRefArr = new JavaClassRef[parameterTypes.length - 1];
        for (int i = 1; i < parameterTypes.length; i++) {
            javaClassRefArr[i - 1] = TypeFactory2.getClassRef(parameterTypes[i]);
        }
        return javaClassRefArr;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Modifier.toString(getModifiers()));
        stringBuffer.append(" ");
        stringBuffer.append(this.targetTypeName);
        stringBuffer.append(".new");
        stringBuffer.append("(");
        JavaClassRef<?>[] parameterTypes = getParameterTypes();
        // Each entry but the last gets a trailing ", " and the last is appended alone, so [int,
        // String] prints (int, String) and an empty list prints ().
        for (int i = 0; i < parameterTypes.length - 1; i++) {
            stringBuffer.append(parameterTypes[i].toString());
            stringBuffer.append(", ");
        }
        if (parameterTypes.length > 0) {
            stringBuffer.append(parameterTypes[parameterTypes.length - 1].toString());
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }
}
