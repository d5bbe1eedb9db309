// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): Case, obfuscated as b: a CASE over a column, or a
// searched CASE (m0 = its first WHEN condition).
package com.raizlabs.android.dbflow.sql.language;

import unnamed.CaseWhenClause;
import unnamed.ColumnCondition;
import unnamed.SqlConditionBuilder;

public class b<T> {

    public final SqlConditionBuilder caseColumn;

    public b() {
        this(null);
    }

    public b(SqlConditionBuilder caseColumn) {
        this.caseColumn = caseColumn;
    }

    public CaseWhenClause<T> m0(ColumnCondition whenCondition) {
        return new CaseWhenClause<>(this, whenCondition);
    }
}
