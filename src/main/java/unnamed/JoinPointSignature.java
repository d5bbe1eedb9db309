package unnamed;

import java.lang.reflect.Type;

import org.aspectj.lang.reflect.AdviceKind;

/**
 * Signature of advice: name, parameter and exception types, declaring type, advice kind and
 * pointcut.
 */
public interface JoinPointSignature {

    String getName();

    ResultPayload<?>[] getParameterTypes();

    Type[] getGenericParameterTypes();

    ResultPayload<?>[] getExceptionTypes();

    ResultPayload getDeclaringType();

    AdviceKind getAdviceKind();

    ResultCause getPointcut();

}
