/*
 * Runtime qualifier, itself marked MetaQualifier, naming a reference on fields, methods or
 * annotations; it names "defaultReference" when no value is given.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaQualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.FIELD, ElementType.METHOD})
public @interface ResourceRef {
    String value() default "defaultReference";
}
