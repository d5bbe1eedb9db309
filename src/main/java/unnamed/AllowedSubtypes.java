/*
 * Marker annotation for types that lists permitted subtypes; it is kept in class files but is not
 * visible through runtime reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface AllowedSubtypes {
    Class<?>[] allowedSubtypes() default { };
}
