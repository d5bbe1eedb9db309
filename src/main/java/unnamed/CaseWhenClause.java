package unnamed;

import com.raizlabs.android.dbflow.sql.language.b;

/**
 * One WHEN condition of a CASE.
 */
public class CaseWhenClause<TReturn> {

    public final b<TReturn> caseExpression;
    public final ColumnCondition whenCondition;

    public CaseWhenClause(b<TReturn> caseExpression, ColumnCondition whenCondition) {
        this.caseExpression = caseExpression;
        this.whenCondition = whenCondition;
    }
}
