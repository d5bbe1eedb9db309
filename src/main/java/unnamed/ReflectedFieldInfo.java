package unnamed;

import java.lang.reflect.Field;

/**
 * Member backed by a reflected Field, exposed together with a target class.
 */
public interface ReflectedFieldInfo extends AnnotatedMember2
{
    public Class getTargetClass();

    /**
     * Accessor for getting handle to the reflected field
     */
    public abstract Field getTargetField();
}
