package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * 反射方法
 *
 */
public interface ReflectMethod extends AnnotatedMember {

    /**
     * 方法名称
     *
     * @return 名称
     */
    String getName();

    /**
     * 泛型参数列表
     *
     * @return 参数列表
     */
    Type[] getGenericParameterTypes();

    /**
     * 参数列表
     *
     * @return 参数列表
     */
    JavaClassRef<?>[] getParameterTypes();

    /**
     * 返回泛型
     *
     * @return 返回类型
     */
    Type getGenericReturnType();

    /**
     * 返回值
     *
     * @return 返回值
     */
    JavaClassRef<?> getReturnType();

    /**
     * 异常列表
     *
     * @return 异常列表
     */
    JavaClassRef<?>[] getExceptionTypes();


    /**
     * 参数类型
     *
     * @return 参数类型
     */
    TypeVariable<Method>[] getTypeParameters();
}
