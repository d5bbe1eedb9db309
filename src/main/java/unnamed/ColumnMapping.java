/*
 * Field annotation, kept in class files but not readable at runtime, naming a field's column and
 * mapped field; notNull defaults to ConflictAction.NONE.
 */
package unnamed;

import com.raizlabs.android.dbflow.annotation.ConflictAction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface ColumnMapping {

    String columnName();

    NotNull notNull() default @NotNull(onNullConflict = ConflictAction.NONE);

    String columnMapFieldName();

}
