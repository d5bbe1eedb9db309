/*
 * Marker annotation for methods, parameters and fields, recorded in class files but not readable
 * through reflection at run time.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({java.lang.annotation.ElementType.METHOD, java.lang.annotation.ElementType.PARAMETER,
        ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
public @interface RetainedMark {
}
