/*
 * Pairs a CASE expression with one of its WHEN conditions; both are fixed at construction.
 */
package unnamed;

import com.raizlabs.android.dbflow.sql.language.Case;

/**
 * One WHEN condition of a CASE.
 */
public class CaseWhenClause<TReturn> {

    public final Case<TReturn> caseExpression;
    public final ColumnCondition whenCondition;

    public CaseWhenClause(Case<TReturn> caseExpression, ColumnCondition whenCondition) {
        this.caseExpression = caseExpression;
        this.whenCondition = whenCondition;
    }
}
