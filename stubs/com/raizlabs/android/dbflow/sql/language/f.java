// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): Method, obfuscated as f (g1 = COUNT of the given columns, or of all rows).
package com.raizlabs.android.dbflow.sql.language;

import unnamed.QueryBuilder;
import unnamed.SqlConditionBuilder;

public class f extends QueryBuilder<Long> {

    public f(String expression) {
        super(null, new g(expression, null, false));
    }

    public static f g1(SqlConditionBuilder... columns) {
        StringBuilder arguments = new StringBuilder();
        for (SqlConditionBuilder column : columns) {
            arguments.append(arguments.length() > 0 ? ", " : "").append(column.getQuery());
        }
        return new f("COUNT(" + (arguments.length() > 0 ? arguments : "*") + ")");
    }
}
