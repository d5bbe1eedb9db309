/*
 * Runtime-retained, documented annotation for method parameters, carrying one flag whose default
 * is false.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface EncodedParam {

  /**
   * Whether the value is already encoded.
   */
  boolean encoded() default false;
}
