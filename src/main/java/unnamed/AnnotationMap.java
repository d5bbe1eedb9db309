/*
 * Declares annotation lookup by class, presence tests and an entry count.
 */
package unnamed;

import java.lang.annotation.Annotation;

public interface AnnotationMap
{
    <A extends Annotation> A get(Class<A> acls);

    boolean has(Class<?> cls);

    boolean hasOneOf(Class<? extends Annotation>[] annoClasses);

    int size();
}
