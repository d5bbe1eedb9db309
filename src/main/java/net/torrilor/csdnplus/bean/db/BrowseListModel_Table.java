/*
 * Maps `BrowseListModel` objects to the `BrowseListModel` table, which has an auto-increment `id`
 * plus `blogId`, `type`, `isRead`, `title` and `timeStamp`. It supplies the create, insert, update
 * and delete SQL and binds model getters to statement positions. It reads rows back through
 * `loadFromCursor` and exposes typed column properties for building conditions. Every bind
 * method's positions must line up with the column order in the matching SQL string.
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

public final class BrowseListModel_Table extends ModelAdapter<BrowseListModel> {
  /**
   * Typed column handles for where clauses; `DBUtil` trims old rows with `id.lessThanOrEq`.
   */
  public static final QueryBuilder<Integer> id = new QueryBuilder<>(BrowseListModel.class, "id");
  public static final QueryBuilder<String> blogId = new QueryBuilder<>(BrowseListModel.class, "blogId");
  public static final QueryBuilder<String> type = new QueryBuilder<>(BrowseListModel.class, "type");
  public static final QueryBuilder<Integer> isRead = new QueryBuilder<>(BrowseListModel.class, "isRead");
  public static final QueryBuilder<String> title = new QueryBuilder<>(BrowseListModel.class, "title");
  public static final QueryBuilder<Long> timeStamp = new QueryBuilder<>(BrowseListModel.class, "timeStamp");
  /**
   * Kept in table column order and returned by `getAllColumnProperties`.
   */
  public static final SqlConditionBuilder[] ALL_COLUMN_PROPERTIES = new SqlConditionBuilder[]{id, blogId, type, isRead, title, timeStamp};

  public BrowseListModel_Table(DatabaseContext holderDBContext) {
      super(holderDBContext);
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Takes seven parameters, the six SET values plus the `id` again for the WHERE, as bound in
    // `bindToUpdateStatement`.
    return "UPDATE `BrowseListModel` SET `id`=?,`blogId`=?,`type`=?,`isRead`=?,`title`=?,`timeStamp`=? WHERE `id`=?";
  }

  @Override
  public final void bindToContentValues(ContentValues values, BrowseListModel model) {
    // Adds the key column first, then delegates the other five so insert and full bindings share
    // one list.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToDeleteStatement(SqlStatement deleteStatement, BrowseListModel model) {
    deleteStatement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(SqlStatement insertStatement, BrowseListModel model, int start) {
    // `start` shifts every position. With start 0 these fill 1–5 for `getInsertStatementQuery`,
    // and with start 1 they fill 2–6 after the id.
    insertStatement.bindStringOrNull(start + 1, model.getBlogId());
    insertStatement.bindStringOrNull(start + 2, model.getType());
    insertStatement.bindLong(start + 3, model.getIsRead());
    insertStatement.bindStringOrNull(start + 4, model.getTitle());
    insertStatement.bindLong(start + 5, model.getTimeStamp());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BrowseListModel model) {
    values.put("`blogId`", model.getBlogId());
    values.put("`type`", model.getType());
    values.put("`isRead`", model.getIsRead());
    values.put("`title`", model.getTitle());
    values.put("`timeStamp`", model.getTimeStamp());
  }

  @Override
  public final void bindToStatement(SqlStatement statement, BrowseListModel model) {
    // Puts `id` at position 1 and passes start 1 so the remaining columns fill 2–6, matching
    // `getCompiledStatementQuery`.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(SqlStatement updateStatement, BrowseListModel model) {
    updateStatement.bindLong(1, model.getId());
    updateStatement.bindStringOrNull(2, model.getBlogId());
    updateStatement.bindStringOrNull(3, model.getType());
    updateStatement.bindLong(4, model.getIsRead());
    updateStatement.bindStringOrNull(5, model.getTitle());
    updateStatement.bindLong(6, model.getTimeStamp());
    // Seventh parameter is the WHERE `id`, so the row updated is the one whose key the model
    // already holds.
    updateStatement.bindLong(7, model.getId());
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(BrowseListModel model) {
    return model.getId();
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BrowseListModel`(`id`,`blogId`,`type`,`isRead`,`title`,`timeStamp`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final BrowseListModel newInstance() {
    return new BrowseListModel();
  }

  @Override
  public final SqlConditionBuilder[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void updateAutoIncrement(BrowseListModel model, Number id) {
    // Writes the generated key back into the model as an int via `intValue`.
    model.setId(id.intValue());
  }

  @Override
  public final ModelSaver<BrowseListModel> createSingleModelSaver() {
    return new ModelSaver<>();
  }

  @Override
  public final Class<BrowseListModel> getModelClass() {
    return BrowseListModel.class;
  }

  @Override
  public final String getTableName() {
    return "`BrowseListModel`";
  }

  @Override
  public final QueryBuilder getProperty(String columnName) {
    // The switch matches backtick-quoted names, so the input is normalized first. An unknown
    // column throws `IllegalArgumentException`.
    columnName = SortOrder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`blogId`": {
        return blogId;
      }
      case "`type`": {
        return type;
      }
      case "`isRead`": {
        return isRead;
      }
      case "`title`": {
        return title;
      }
      case "`timeStamp`": {
        return timeStamp;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void loadFromCursor(TypedCursorWrapper cursor, BrowseListModel model) {
    // Columns are read by name, so the read order here does not need to follow the table order.
    model.setId(cursor.readInt("id"));
    model.setBlogId(cursor.readString("blogId"));
    model.setType(cursor.readString("type"));
    model.setIsRead(cursor.readInt("isRead"));
    model.setTitle(cursor.readString("title"));
    model.setTimeStamp(cursor.readLong("timeStamp"));
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BrowseListModel` WHERE `id`=?";
  }

  @Override
  public final boolean exists(BrowseListModel model, QueryCondition wrapper) {
      // An id of 0 or below short-circuits to false without a query, so an unsaved model counts as
      // new. Otherwise it counts rows with that id.
      return model.getId() > 0 && SqlQueryFactory.selectCountOf().from(BrowseListModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BrowseListModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // `AUTOINCREMENT` keeps SQLite from reusing ids of deleted rows, so ids only grow; `DBUtil`'s
    // range delete relies on this.
    return "CREATE TABLE IF NOT EXISTS `BrowseListModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `blogId` TEXT, `type` TEXT, `isRead` INTEGER, `title` TEXT, `timeStamp` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits `id` so SQLite assigns it, and has five parameters at positions 1–5.
    return "INSERT INTO `BrowseListModel`(`blogId`,`type`,`isRead`,`title`,`timeStamp`) VALUES (?,?,?,?,?)";
  }
}
