/*
 * Collects where and order-by conditions for one model class and turns them into an update
 * statement that runs when applyTo is called. Conditions build up through the chainable add
 * methods, each AND-ing into a lazily created ungrouped clause, until reset clears both. The
 * statement is rebuilt on every applyTo, so conditions added later affect later runs.
 */
package unnamed;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ModelUpdateQuery<TModel> extends BaseEventHandler {

    public final Class<TModel> modelClass;
    @Nullable
    public com.raizlabs.android.dbflow.sql.language.OperatorGroup whereCondition;
    @Nullable
    public com.raizlabs.android.dbflow.sql.language.OperatorGroup orderCondition;

    public ModelUpdateQuery(@NonNull Class<TModel> modelClass) {
        this.modelClass = modelClass;
    }

    /**
     * final, so subclasses shape the update only through buildUpdate and the stored conditions.
     */
    @Override
    public final void applyTo(@NonNull QueryCondition args) {
        UpdateStatement<TModel> updater = buildUpdate();
        updater.execute(args);
    }

    @Override
    @CallSuper
    public void reset() {
        whereCondition = null;
        orderCondition = null;
    }

    @NonNull
    public UpdateStatement<TModel> buildUpdate() {
        return SqlQueryFactory.update(modelClass)
                .where(whereCondition)
                .orderBy(orderCondition);
    }

    @NonNull
    public ModelUpdateQuery<TModel> addWhere(ColumnCondition... condition) {
        // Before the first add call the field stays null, and buildUpdate passes that null to
        // where or orderBy.
        if (this.whereCondition == null) {
            this.whereCondition = com.raizlabs.android.dbflow.sql.language.OperatorGroup.nonGroupingClause();
        }
        this.whereCondition.andAll(condition);
        return this;
    }

    @NonNull
    public ModelUpdateQuery<TModel> addOrderBy(ColumnCondition... condition) {
        if (this.orderCondition == null) {
            this.orderCondition = com.raizlabs.android.dbflow.sql.language.OperatorGroup.nonGroupingClause();
        }
        this.orderCondition.andAll(condition);
        return this;
    }

}
