// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): Method (count = COUNT of the given columns, or of all rows).
package com.raizlabs.android.dbflow.sql.language;

import unnamed.QueryBuilder;
import unnamed.SqlConditionBuilder;

public class Method extends QueryBuilder<Long> {

    public Method(String expression) {
        super(null, new NameAlias(expression, null, false));
    }

    public static Method count(SqlConditionBuilder... columns) {
        StringBuilder arguments = new StringBuilder();
        for (SqlConditionBuilder column : columns) {
            arguments.append(arguments.length() > 0 ? ", " : "").append(column.getQuery());
        }
        return new Method("COUNT(" + (arguments.length() > 0 ? arguments : "*") + ")");
    }
}
