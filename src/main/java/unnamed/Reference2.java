/*
 * Runtime-visible annotation for fields, methods and annotation types, holding one string that
 * defaults to "defaultReference".
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.FIELD, ElementType.METHOD})
@AnnotationMarker
public @interface Reference2 {
    String value() default "defaultReference";
}
