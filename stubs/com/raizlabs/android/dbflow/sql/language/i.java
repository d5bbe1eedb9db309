// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): OperatorGroup as obfuscated i (m1 = a group without
// parentheses, h1 = add all conditions with AND).
package com.raizlabs.android.dbflow.sql.language;

import unnamed.ColumnCondition;

public class i extends OperatorGroup {

    public i() {
        super(false);
    }

    public static i m1() {
        return new i();
    }

    public i h1(ColumnCondition... conditions) {
        for (ColumnCondition condition : conditions) {
            and(condition);
        }
        return this;
    }
}
