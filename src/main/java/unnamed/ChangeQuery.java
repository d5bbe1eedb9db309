/*
 * A query over a named table that reports the CHANGE action and reads rows through a
 * QueryCondition's rawQuery, using the table name and the column array from setColumns, which
 * stays null until set.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class ChangeQuery<TModel> extends SqlQueryBase<TModel> implements ResultQuery<TModel> {

  @NonNull
  public final String tableName;

  public String[] columns;

  public ChangeQuery(@NonNull final Class<TModel> modelClass, @NonNull String tableName) {
    super(modelClass);
    this.tableName = tableName;
  }

  @NonNull
  public ChangeQuery<TModel> setColumns(@NonNull String[] columns) {
    this.columns = columns;
        return this;
    }

  @NonNull
  @Override
  public BaseModel.Action getAction() {
    return BaseModel.Action.CHANGE;
  }

  @Override
  public String getTableName() {
    return tableName;
  }

  @Override
  public TypedCursorWrapper query() {
        // Uses the object returned by E() on the database registered for the model class as the
        // condition.
        return query(FlowManager.getDatabaseForTable(getModelClass()).E());
    }

  @Override
  public TypedCursorWrapper query(@NonNull QueryCondition condition) {
    return condition.rawQuery(tableName, columns);
    }
}
