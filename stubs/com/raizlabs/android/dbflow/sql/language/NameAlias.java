// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): NameAlias (getQuery = the name as written in SQL,
// newBuilder = a builder copy whose withTable sets the table and build builds).
package com.raizlabs.android.dbflow.sql.language;

import unnamed.SortOrder;

public class NameAlias {

    public final String name;
    public final String tableName;
    /**
     * False for expressions such as COUNT(*), which are written as they are.
     */
    public final boolean quoted;

    public NameAlias(String name, String tableName, boolean quoted) {
        this.name = name;
        this.tableName = tableName;
        this.quoted = quoted;
    }

    public String getQuery() {
        String column = quoted ? SortOrder.quoteIfNeeded(name) : name;
        return tableName != null ? SortOrder.quoteIfNeeded(tableName) + "." + column : column;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return getQuery();
    }

    public static class Builder {
        public final String name;
        public final boolean quoted;
        public String tableName;

        public Builder(NameAlias nameAlias) {
            this.name = nameAlias.name;
            this.quoted = nameAlias.quoted;
            this.tableName = nameAlias.tableName;
        }

        public Builder withTable(String tableName) {
            this.tableName = tableName;
            return this;
        }

        public NameAlias build() {
            return new NameAlias(name, tableName, quoted);
        }
    }
}
