/*
 * Read-only view of an advice declaration through AspectJ reflection types: name, parameter and
 * exception types, declaring type, advice kind and pointcut.
 */
package unnamed;

import java.lang.reflect.Type;

import org.aspectj.lang.reflect.AdviceKind;
import org.aspectj.lang.reflect.AjType;
import org.aspectj.lang.reflect.Pointcut;

public interface JoinPointSignature {

    String getName();

    AjType<?>[] getParameterTypes();

    Type[] getGenericParameterTypes();

    AjType<?>[] getExceptionTypes();

    AjType getDeclaringType();

    AdviceKind getAdviceKind();

    Pointcut getPointcut();

}
