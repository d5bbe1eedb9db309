// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): NameAlias, obfuscated as g (j = the name as written in SQL,
// Y0 = a builder copy whose q sets the table and j builds).
package com.raizlabs.android.dbflow.sql.language;

import unnamed.SortOrder;

public class g {

    public final String name;
    public final String tableName;
    /**
     * False for expressions such as COUNT(*), which are written as they are.
     */
    public final boolean quoted;

    public g(String name, String tableName, boolean quoted) {
        this.name = name;
        this.tableName = tableName;
        this.quoted = quoted;
    }

    public String j() {
        String column = quoted ? SortOrder.quoteIfNeeded(name) : name;
        return tableName != null ? SortOrder.quoteIfNeeded(tableName) + "." + column : column;
    }

    public a Y0() {
        return new a(this);
    }

    @Override
    public String toString() {
        return j();
    }

    public static class a {
        public final String name;
        public final boolean quoted;
        public String tableName;

        public a(g nameAlias) {
            this.name = nameAlias.name;
            this.quoted = nameAlias.quoted;
            this.tableName = nameAlias.tableName;
        }

        public a q(String tableName) {
            this.tableName = tableName;
            return this;
        }

        public g j() {
            return new g(name, tableName, quoted);
        }
    }
}
