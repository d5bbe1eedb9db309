package unnamed;

import com.raizlabs.android.dbflow.annotation.ConflictAction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description:  Unique group annotation, defined by the {@link #groupNumber()} you can declare more than one unique constraint
 * on a particular table.
 */
@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface UniqueGroup {

    /**
     * @return The numeric grouping of this constraint. By identifying a group, you signify it refers to a specific set of columns.
     */
    int groupNumber();

    /**
     * @return The conflict resolution strategy for this group. By default, it fails when a unique constraint is violated.
     */
    ConflictAction uniqueConflict() default ConflictAction.FAIL;

}
