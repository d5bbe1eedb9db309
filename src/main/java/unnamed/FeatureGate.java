/*
 * Its single boolean value defaults to true, and because retention is RUNTIME it can be read
 * through reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 运行时可见的标记注解，可用于注解、方法和字段。
 */
@AnnotationMarker
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.ANNOTATION_TYPE,
        ElementType.METHOD,
        ElementType.FIELD
})
public @interface FeatureGate {
    boolean value() default true;
}
