/*
 * Runtime-retained annotation carrying an array of strings that can be read by reflection; the
 * default is a one-element array.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 注解：一组字符串取值
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface StringValues {

    String[] value() default {""};

}
