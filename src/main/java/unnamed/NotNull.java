package unnamed;

import com.raizlabs.android.dbflow.annotation.ConflictAction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a column NOT NULL, with the action taken on a null.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface NotNull {

    ConflictAction onNullConflict() default ConflictAction.FAIL;
}
