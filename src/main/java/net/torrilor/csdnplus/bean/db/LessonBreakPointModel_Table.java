/*
 * Maps LessonBreakPointModel objects to and from a SQLite table for the DBFlow framework. Each
 * model is one row keyed by the pair of course id and lesson id, so a course can store one break
 * point per lesson. The SQL strings and the bind methods rely on a fixed column order. Insert
 * binds all four columns in table order. Update binds those four and then the two key columns for
 * its WHERE clause. Delete and the exists check use only the key pair.
 */
package net.torrilor.csdnplus.bean.db;

import android.content.ContentValues;

import unnamed.ColumnNames;
import unnamed.ConditionGroup;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import unnamed.DatabaseStatement;
import unnamed.QueryCondition;
import unnamed.FlowCursor;
import unnamed.SqlConditionBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import unnamed.Property;
import unnamed.SQLite;

public final class LessonBreakPointModel_Table extends ModelAdapter<LessonBreakPointModel> {
  public static final Property<String> courseId = new Property<String>(LessonBreakPointModel.class, "courseId");

  public static final Property<String> lessonId = new Property<String>(LessonBreakPointModel.class, "lessonId");

  public static final Property<String> lecturerId = new Property<String>(LessonBreakPointModel.class, "lecturerId");

  public static final Property<Long> breakPoint = new Property<Long>(LessonBreakPointModel.class, "breakPoint");

  /**
   * Keeps the same column order as the CREATE and INSERT statements.
   */
  public static final SqlConditionBuilder[] ALL_COLUMN_PROPERTIES = new SqlConditionBuilder[]{courseId,lessonId,lecturerId,breakPoint};

  public LessonBreakPointModel_Table(DatabaseHolder holder) {
    super(holder);
  }

  @Override
  public final Class<LessonBreakPointModel> getModelClass() {
    return LessonBreakPointModel.class;
  }

  @Override
  public final LessonBreakPointModel newInstance() {
    return new LessonBreakPointModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // The switch matches only backtick-quoted names such as `courseId`, and any other name after
    // normalizing throws.
    columnName = ColumnNames.normalizeColumnName(columnName);
    switch (columnName) {
      case "`courseId`": {
        return courseId;
      }
      case "`lessonId`": {
        return lessonId;
      }
      case "`lecturerId`": {
        return lecturerId;
      }
      case "`breakPoint`": {
        return breakPoint;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final SqlConditionBuilder[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, LessonBreakPointModel model) {
    // The keys are the backtick-quoted column names used in the SQL strings.
    values.put("`courseId`", model.getCourseId());
    values.put("`lessonId`", model.getLessonId());
    values.put("`lecturerId`", model.getLecturerId());
    values.put("`breakPoint`", model.getBreakPoint());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LessonBreakPointModel model,
      int start) {
    // Parameter positions are shifted by start, so these four values can follow parameters already
    // bound. Their order must match the INSERT column list.
    statement.bindString(1 + start, model.getCourseId());
    statement.bindString(2 + start, model.getLessonId());
    statement.bindString(3 + start, model.getLecturerId());
    statement.bindLong(4 + start, model.getBreakPoint());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, LessonBreakPointModel model) {
    // Positions 1 to 4 fill the SET list and positions 5 and 6 fill the WHERE key. For a model
    // with courseId "c1" and lessonId "l1", "c1" is bound at 1 and 5 and "l1" at 2 and 6, so the
    // row keeps its key.
    statement.bindString(1, model.getCourseId());
    statement.bindString(2, model.getLessonId());
    statement.bindString(3, model.getLecturerId());
    statement.bindLong(4, model.getBreakPoint());
    statement.bindString(5, model.getCourseId());
    statement.bindString(6, model.getLessonId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, LessonBreakPointModel model) {
    // Binds only the two key columns, matching the two placeholders of the DELETE statement.
    statement.bindString(1, model.getCourseId());
    statement.bindString(2, model.getLessonId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, LessonBreakPointModel model) {
    // Columns are read by name, so the order of columns in the cursor does not matter.
    model.setCourseId(cursor.getString("courseId"));
    model.setLessonId(cursor.getString("lessonId"));
    model.setLecturerId(cursor.getString("lecturerId"));
    model.setBreakPoint(cursor.getLong("breakPoint"));
  }

  @Override
  public final boolean exists(LessonBreakPointModel model, QueryCondition wrapper) {
    // Selects with the primary-key clause and reports whether any row comes back.
    return SQLite.select()
    .from(LessonBreakPointModel.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(LessonBreakPointModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Both key columns are ANDed, matching the composite PRIMARY KEY. A row matches only when
    // courseId and lessonId are both equal.
    clause.and(courseId.eq(model.getCourseId()));
    clause.and(lessonId.eq(model.getLessonId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The composite key allows one row per course and lesson pair. IF NOT EXISTS lets the
    // statement run again without error.
    return "CREATE TABLE IF NOT EXISTS `LessonBreakPointModel`(`courseId` TEXT, `lessonId` TEXT, `lecturerId` TEXT, `breakPoint` INTEGER, PRIMARY KEY(`courseId`, `lessonId`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `LessonBreakPointModel`(`courseId`,`lessonId`,`lecturerId`,`breakPoint`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `LessonBreakPointModel` WHERE `courseId`=? AND `lessonId`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The WHERE key must stay in step with getPrimaryConditionClause and with positions 5 and 6 in
    // bindToUpdateStatement.
    return "UPDATE `LessonBreakPointModel` SET `courseId`=?,`lessonId`=?,`lecturerId`=?,`breakPoint`=? WHERE `courseId`=? AND `lessonId`=?";
  }

  @Override
  public final String getTableName() {
    return "`LessonBreakPointModel`";
  }
}
