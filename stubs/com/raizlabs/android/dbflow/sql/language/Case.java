// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): Case, a CASE over a column, or a
// searched CASE (when = its first WHEN condition).
package com.raizlabs.android.dbflow.sql.language;

import unnamed.CaseWhenClause;
import unnamed.ColumnCondition;
import unnamed.SqlConditionBuilder;

public class Case<T> {

    public final SqlConditionBuilder caseColumn;

    public Case() {
        this(null);
    }

    public Case(SqlConditionBuilder caseColumn) {
        this.caseColumn = caseColumn;
    }

    public CaseWhenClause<T> when(ColumnCondition whenCondition) {
        return new CaseWhenClause<>(this, whenCondition);
    }
}
