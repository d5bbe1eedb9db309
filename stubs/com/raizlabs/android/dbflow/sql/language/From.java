// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): From: a SELECT or DELETE over one table.
package com.raizlabs.android.dbflow.sql.language;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.structure.BaseModel;

import unnamed.ChainableQuery;
import unnamed.ColumnCondition;
import unnamed.DeleteStatement;
import unnamed.SortOrder;
import unnamed.SqlQueryBase;
import unnamed.SqlWritable;

/**
 * Unlike DBFlow's From, this one takes no joins or table alias; its SQL is the wrapped statement,
 * FROM and the bare table name.
 */
public class From<T> extends SqlQueryBase<T> {

    public final SqlWritable queryBase;

    public From(SqlWritable queryBase, Class<T> table) {
        super(table);
        this.queryBase = queryBase;
    }

    @NonNull
    public ChainableQuery<T> where(ColumnCondition... conditions) {
        return new ChainableQuery<>(this, conditions);
    }

    @Override
    public void appendTo(SortOrder queryBuilder) {
        queryBuilder.append(queryBase.toSql()).append("FROM ").append(getTableName());
    }

    @NonNull
    @Override
    public BaseModel.Action getAction() {
        return queryBase instanceof DeleteStatement ? BaseModel.Action.DELETE : BaseModel.Action.CHANGE;
    }
}
