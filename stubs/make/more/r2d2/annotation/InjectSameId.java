// Stand-in for the R2D2 view-binding library (make.more.r2d2): the view whose id name is the field's name is set into the field; the value is the R class
// that holds the ids. The binding itself is done by the code's generated bridges and SameIdInjector.
package make.more.r2d2.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectSameId {

    Class<?>[] value();
}
