/*
 * Static entry points that build DBFlow SQL objects: Case expressions, column names, table
 * references and select, insert, update and delete statements. Each method returns a new builder
 * object.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.language.Case;

public class SqlQueryFactory {

    @NonNull
    public static <TReturn> Case<TReturn> caseOf(@NonNull SqlConditionBuilder sqlOperator) {
        return new Case<>(sqlOperator);
    }

    @NonNull
    public static <TReturn> Case<TReturn> caseOf(@NonNull QueryBuilder<TReturn> caseColumn) {
        return new Case<>(caseColumn);
    }

    @NonNull
    public static <TReturn> CaseWhenClause<TReturn> caseWhen(@NonNull ColumnCondition whereCondition) {
        // Starts from a Case built with no arguments and applies the condition through when.
        return new Case<TReturn>().when(whereCondition);
    }

    @NonNull
    public static ColumnOperator nameOf(@NonNull String name) {
        return ColumnOperator.of(name);
    }

    @NonNull
    public static DeleteStatement delete() {
        return new DeleteStatement();
    }

    @NonNull
    public static <TModel> TableReference<TModel> tableOf(@NonNull String table) {
        return new TableReference<>(table);
    }

    @NonNull
    public static SelectStatement selectColumns(SqlConditionBuilder... columnNames) {
        return new SelectStatement(columnNames);
    }

    /**
     * Selects all columns.
     */
    @NonNull
    public static SelectStatement select() {
        // Passes an empty varargs array, the same as instance().
        return selectColumns();
    }

    /**
     * Same as select().
     */
    @NonNull
    public static SelectStatement instance() {
        return selectColumns();
    }

    /**
     * Selects COUNT(*).
     */
    @NonNull
    public static SelectStatement selectCountOf() {
        // Count with no columns; the one-argument overload below counts the given columns.
        return new SelectStatement(com.raizlabs.android.dbflow.sql.language.Method.count());
    }

    @NonNull
    public static SelectStatement selectCountOf(SqlConditionBuilder... columnNames) {
        // Differs from selectColumns only in that the columns first pass through Method.count.
        return new SelectStatement(com.raizlabs.android.dbflow.sql.language.Method.count(columnNames));
    }

    @NonNull
    public static <TModel> InsertStatement<TModel> insert(@NonNull Class<TModel> aClass) {
        return new InsertStatement<>(aClass);
    }

    @NonNull
    public static <TModel> UpdateStatement<TModel> update(@NonNull Class<TModel> aClass) {
        return new UpdateStatement<>(aClass);
    }

    @NonNull
    public static <TModel> com.raizlabs.android.dbflow.sql.language.From<TModel> delete(@NonNull Class<TModel> aClass) {
        // Same as calling from(aClass) on a new DeleteStatement.
        return delete().from(aClass);
    }
}
