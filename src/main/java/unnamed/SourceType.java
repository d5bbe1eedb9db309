/*
 * Source-only marker for int fields and parameters holding TYPE_PRIMARY or TYPE_SECONDARY;
 * compiled code keeps no trace of it.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface SourceType {
    int TYPE_PRIMARY = 1000;
    int TYPE_SECONDARY = 1001;
}
