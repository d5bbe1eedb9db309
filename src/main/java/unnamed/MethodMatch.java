/*
 * Runtime-retained method annotation with three required string elements, so reflection can read
 * annotation, kind and pattern.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodMatch {
    String annotation();

    String kind();

    String pattern();
}
