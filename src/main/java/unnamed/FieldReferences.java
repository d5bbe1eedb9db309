/*
 * Field annotation carrying column mappings, empty by default; CLASS retention keeps it in
 * bytecode but out of runtime reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface FieldReferences {

    ColumnMapping[] references() default {};

}
