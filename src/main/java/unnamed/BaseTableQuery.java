/*
 * Builds and runs a single-table SQL statement. Subclasses give the action and override appendTo
 * to write the SQL into a SortOrder builder, which also collects the bound arguments. getQuery
 * only renders the text, while query renders it again and runs it on a QueryCondition. A CHANGE
 * action yields a cursor the caller must close; other actions bind arguments, execute, notify
 * ChangeNotifier when rows changed, and return null. execute and hasData wrap query and close the
 * cursor themselves.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A statement on one table. appendTo writes its SQL with values as bound parameters; query runs
 * it: a CHANGE action reads rows, any other action changes them and returns no cursor.
 */
public abstract class BaseTableQuery<TModel> {

    public final Class<TModel> table;

    public BaseTableQuery(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    public Class<TModel> getModelClass() {
        return table;
    }

    public Class<TModel> modelClass() {
        return table;
    }

    @NonNull
    public abstract BaseModel.Action getAction();

    /**
     * The name comes from FlowManager's model adapter for the table, so the table must be
     * registered before any SQL is built.
     */
    public String getTableName() {
        return FlowManager.getModelAdapter(table).getTableName();
    }

    /**
     * By default the whole table is read.
     */
    public void appendTo(SortOrder queryBuilder) {
        queryBuilder.append("SELECT * FROM ").append(getTableName());
    }

    public String getQuery() {
        SortOrder queryBuilder = new SortOrder();
        appendTo(queryBuilder);
        return queryBuilder.build();
    }

    public TypedCursorWrapper query() {
        return query(FlowManager.getWritableDatabaseForTable(table));
    }

    public TypedCursorWrapper query(@NonNull QueryCondition condition) {
        SortOrder queryBuilder = new SortOrder();
        appendTo(queryBuilder);
        // Only CHANGE goes through rawQuery and yields a cursor; every other action is compiled
        // and run as an update, so the caller gets null.
        if (getAction() == BaseModel.Action.CHANGE) {
            return condition.rawQuery(queryBuilder.build(), queryBuilder.getArgs());
        }
        CompiledStatement statement = condition.compileStatement(queryBuilder.build());
        try {
            String[] args = queryBuilder.getArgs();
            for (int index = 0; index < args.length; index++) {
                // SQLite parameters are 1-based, so argument 0 binds to position 1.
                statement.bindStringOrNull(index + 1, args[index]);
            }
            // Listeners hear of the change only when at least one row was affected; a zero-row
            // statement stays silent.
            if (statement.executeUpdateDelete() > 0) {
                ChangeNotifier.getInstance().notifyTableChanged(table, getAction());
            }
        } finally {
            // Closed in finally so a failing bind or execute still releases the statement.
            statement.close();
        }
        return null;
    }

    public void execute() {
        execute(FlowManager.getWritableDatabaseForTable(table));
    }

    public void execute(@NonNull QueryCondition condition) {
        TypedCursorWrapper cursor = query(condition);
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * True when the query's first column of the first row (a count) is above 0.
     */
    public boolean hasData(@NonNull QueryCondition condition) {
        TypedCursorWrapper cursor = query(condition);
        try {
            // Short-circuits: a null cursor (any non-CHANGE action) or an empty result gives false
            // without reading a column.
            return cursor != null && cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
