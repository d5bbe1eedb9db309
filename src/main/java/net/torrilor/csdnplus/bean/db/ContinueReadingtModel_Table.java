/*
 * Maps `ContinueReadingtModel` objects to a three-column table: auto-increment `id`, `blogId` and
 * `currentPostion`. It provides the SQL strings, binds getters to positional parameters, fills
 * models from cursor rows and resolves column names to typed properties. Parameter positions in
 * each bind method must follow the column order of the SQL they serve.
 */
package net.torrilor.csdnplus.bean.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;

import unnamed.ModelAdapter;
import unnamed.ModelSaver;
import unnamed.QueryBuilder;
import unnamed.QueryCondition;
import unnamed.SortOrder;
import unnamed.SqlConditionBuilder;
import unnamed.SqlQueryFactory;
import unnamed.DatabaseContext;
import unnamed.TypedCursorWrapper;
import unnamed.SqlStatement;

public final class ContinueReadingtModel_Table extends ModelAdapter<ContinueReadingtModel> {
  /**
   * Column handles for conditions; `DBUtil` deletes old rows through `id.lessThanOrEq`.
   */
  public static final QueryBuilder<Integer> id = new QueryBuilder<>(ContinueReadingtModel.class, "id");
  public static final QueryBuilder<String> blogId = new QueryBuilder<>(ContinueReadingtModel.class, "blogId");
  public static final QueryBuilder<Long> currentPostion = new QueryBuilder<>(ContinueReadingtModel.class, "currentPostion");
  public static final SqlConditionBuilder[] ALL_COLUMN_PROPERTIES = new SqlConditionBuilder[]{id, blogId, currentPostion};

  public ContinueReadingtModel_Table(DatabaseContext holderDBContext) {
      super(holderDBContext);
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Four parameters, the three SET values then `id` again for the WHERE.
    return "UPDATE `ContinueReadingtModel` SET `id`=?,`blogId`=?,`currentPostion`=? WHERE `id`=?";
  }

  @Override
  public final void bindToContentValues(ContentValues values, ContinueReadingtModel model) {
    // Key column first, then the two data columns from `bindToInsertValues`.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToDeleteStatement(SqlStatement deleteStatement, ContinueReadingtModel model) {
    deleteStatement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(SqlStatement insertStatement, ContinueReadingtModel model, int start) {
    // With start 0 these bind positions 1–2 for the id-less insert, and with start 1 they bind 2–3
    // after the id.
    insertStatement.bindStringOrNull(start + 1, model.getBlogId());
    insertStatement.bindLong(start + 2, model.getCurrentPostion());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ContinueReadingtModel model) {
    values.put("`blogId`", model.getBlogId());
    values.put("`currentPostion`", model.getCurrentPostion());
  }

  @Override
  public final void bindToStatement(SqlStatement statement, ContinueReadingtModel model) {
    // Id at 1, then the data columns at 2–3, matching `getCompiledStatementQuery`.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(SqlStatement updateStatement, ContinueReadingtModel model) {
    updateStatement.bindLong(1, model.getId());
    updateStatement.bindStringOrNull(2, model.getBlogId());
    updateStatement.bindLong(3, model.getCurrentPostion());
    // Last parameter selects the row by its existing key.
    updateStatement.bindLong(4, model.getId());
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(ContinueReadingtModel model) {
    return model.getId();
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ContinueReadingtModel`(`id`,`blogId`,`currentPostion`) VALUES (?,?,?)";
  }

  @Override
  public final ContinueReadingtModel newInstance() {
    return new ContinueReadingtModel();
  }

  @Override
  public final SqlConditionBuilder[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void updateAutoIncrement(ContinueReadingtModel model, Number id) {
    // Stores the generated key on the model, narrowed to int.
    model.setId(id.intValue());
  }

  @Override
  public final ModelSaver<ContinueReadingtModel> createSingleModelSaver() {
    return new ModelSaver<>();
  }

  @Override
  public final Class<ContinueReadingtModel> getModelClass() {
    return ContinueReadingtModel.class;
  }

  @Override
  public final String getTableName() {
    return "`ContinueReadingtModel`";
  }

  @Override
  public final QueryBuilder getProperty(String columnName) {
    // Compared against backtick-quoted names after normalizing. Anything else throws
    // `IllegalArgumentException`.
    columnName = SortOrder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`blogId`": {
        return blogId;
      }
      case "`currentPostion`": {
        return currentPostion;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void loadFromCursor(TypedCursorWrapper cursor, ContinueReadingtModel model) {
    model.setId(cursor.readInt("id"));
    model.setBlogId(cursor.readString("blogId"));
    model.setCurrentPostion(cursor.readLong("currentPostion"));
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ContinueReadingtModel` WHERE `id`=?";
  }

  @Override
  public final boolean exists(ContinueReadingtModel model, QueryCondition wrapper) {
      // Ids of 0 or below skip the count query and report false, so an unsaved model is treated as
      // new.
      return model.getId() > 0 && SqlQueryFactory.selectCountOf().from(ContinueReadingtModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ContinueReadingtModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // `AUTOINCREMENT` makes ids strictly increasing without reuse, which the trimming in `DBUtil`
    // counts on.
    return "CREATE TABLE IF NOT EXISTS `ContinueReadingtModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `blogId` TEXT, `currentPostion` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // No id column, so SQLite picks the key.
    return "INSERT INTO `ContinueReadingtModel`(`blogId`,`currentPostion`) VALUES (?,?)";
  }
}
