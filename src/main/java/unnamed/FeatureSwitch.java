/*
 * Runtime-retained annotation for annotation types, methods or fields that carries an on/off flag,
 * which is enabled unless set otherwise.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记方法/字段/注解是否启用的注解
 */
@AnnotationMarker
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.METHOD, ElementType.FIELD})
public @interface FeatureSwitch {

    boolean enabled() default true;

}
