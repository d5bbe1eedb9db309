/*
 * Marks a field with index group numbers; with SOURCE retention the compiler discards the
 * annotation.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
public @interface FieldIndexGroups {
    int[] indexGroups() default {};
}
