/*
 * Source-only annotation for annotation types, describing a column by field name, column type and
 * primary-key kind.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface TableColumn {
    String fieldName();

    ColumnType column();

    PrimaryKeyType primaryKey();
}
