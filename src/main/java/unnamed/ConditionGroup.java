package unnamed;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;

/**
 * Conditions joined with AND.
 */
public class ConditionGroup extends OperatorGroup {

    public ConditionGroup(boolean grouped) {
        super(grouped);
    }

    /**
     * A group written in parentheses.
     */
    public static ConditionGroup clause() {
        return new ConditionGroup(true);
    }
}
