/*
 * Source-only annotation for other annotations that names a field and its column type. It pairs
 * them with a DBFlow non-null conflict action, which defaults to NONE.
 */
package unnamed;

import com.raizlabs.android.dbflow.annotation.ConflictAction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.ANNOTATION_TYPE})
public @interface ColumnConflict {

    String fieldName();

    ColumnType column();

    ConflictAction nonNullConflict() default ConflictAction.NONE;
}
