package unnamed;

import com.fasterxml.jackson.databind.JavaType;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Modifier;

/**
 * A common view of an annotated Java element: its raw and resolved type, annotations, name and
 * modifiers. Subclasses must define equality, hashing and the string form themselves.
 */
public abstract class AnnotatedItem
{
    /**
     * Returns the underlying Java element that this object represents.
     */
    public abstract AnnotatedElement getAnnotated();

    /**
     * Returns the raw Java-level type of the member.
     */
    public abstract Class<?> getRawType();

    /**
     * Returns the type of the member.
     */
    public abstract JavaType getType();

    /**
     * Method for accessing annotations attached to this member.
     */
    public abstract <A extends Annotation> A getAnnotation(Class<A> acls);

    public abstract boolean hasAnnotation(Class<?> acls);

    /**
     * True when at least one of the given annotation classes is present.
     */
    public abstract boolean hasOneOf(Class<? extends Annotation>[] annoClasses);

    /**
     * Method for accessing simple name of the member.
     */
    public abstract String getName();

    /**
     * Method for accessing set of annotations associated with this
     * annotated object.
     */
    @Deprecated
    public abstract Iterable<Annotation> annotations();

    /**
     * Uses the java.lang.reflect.Modifier bit set, since isPublic decodes it that way.
     */
    public abstract int getModifiers();

    /**
     * Convenience method for checking if {@link #getModifiers} returns a modifier set that
     * includes public modifier. Equivalent to:
     *<pre>
     *   Modifier.isPublic(getModifiers());
     *</pre>
     */
    public boolean isPublic() {
        return Modifier.isPublic(getModifiers());
    }

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

    @Override
    public abstract String toString();

}
