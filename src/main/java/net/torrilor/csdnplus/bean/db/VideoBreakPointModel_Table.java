/*
 * Maps VideoBreakPointModel objects to and from a SQLite table for the DBFlow framework. The
 * primary key is courseId alone, so a course holds at most one row. In that row, lessonId and
 * lecturerId are plain stored values. Insert binds all four columns in table order. Update binds
 * them and then courseId for its WHERE clause. Delete and the exists check match on courseId only.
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

public final class VideoBreakPointModel_Table extends ModelAdapter<VideoBreakPointModel> {
  public static final Property<String> courseId = new Property<String>(VideoBreakPointModel.class, "courseId");

  public static final Property<String> lessonId = new Property<String>(VideoBreakPointModel.class, "lessonId");

  public static final Property<String> lecturerId = new Property<String>(VideoBreakPointModel.class, "lecturerId");

  public static final Property<Long> breakPoint = new Property<Long>(VideoBreakPointModel.class, "breakPoint");

  /**
   * Listed in the same column order as the CREATE and INSERT statements.
   */
  public static final SqlConditionBuilder[] ALL_COLUMN_PROPERTIES = new SqlConditionBuilder[]{courseId,lessonId,lecturerId,breakPoint};

  public VideoBreakPointModel_Table(DatabaseHolder holder) {
    super(holder);
  }

  @Override
  public final Class<VideoBreakPointModel> getModelClass() {
    return VideoBreakPointModel.class;
  }

  @Override
  public final VideoBreakPointModel newInstance() {
    return new VideoBreakPointModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // The switch matches only backtick-quoted names such as `lessonId`, and any other name throws.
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
  public final void bindToInsertValues(ContentValues values, VideoBreakPointModel model) {
    // The keys are the backtick-quoted column names used in the SQL strings.
    values.put("`courseId`", model.getCourseId());
    values.put("`lessonId`", model.getLessonId());
    values.put("`lecturerId`", model.getLecturerId());
    values.put("`breakPoint`", model.getBreakPoint());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, VideoBreakPointModel model,
      int start) {
    // Positions are shifted by start so these values can follow parameters already bound. Their
    // order must match the INSERT column list.
    statement.bindString(1 + start, model.getCourseId());
    statement.bindString(2 + start, model.getLessonId());
    statement.bindString(3 + start, model.getLecturerId());
    statement.bindLong(4 + start, model.getBreakPoint());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, VideoBreakPointModel model) {
    // Positions 1 to 4 fill the SET list and position 5 fills the WHERE key. A model with courseId
    // "c1" binds "c1" at 1 and 5, so an update can change lessonId while keeping the same row.
    statement.bindString(1, model.getCourseId());
    statement.bindString(2, model.getLessonId());
    statement.bindString(3, model.getLecturerId());
    statement.bindLong(4, model.getBreakPoint());
    statement.bindString(5, model.getCourseId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, VideoBreakPointModel model) {
    // Only courseId is bound, matching the single placeholder of the DELETE statement.
    statement.bindString(1, model.getCourseId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, VideoBreakPointModel model) {
    // Columns are read by name, so cursor column order does not matter.
    model.setCourseId(cursor.getString("courseId"));
    model.setLessonId(cursor.getString("lessonId"));
    model.setLecturerId(cursor.getString("lecturerId"));
    model.setBreakPoint(cursor.getLong("breakPoint"));
  }

  @Override
  public final boolean exists(VideoBreakPointModel model, QueryCondition wrapper) {
    // Reports whether a row exists with this model's courseId, whatever its lessonId.
    return SQLite.select()
    .from(VideoBreakPointModel.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(VideoBreakPointModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only courseId forms the key here, unlike the lesson table's pair.
    clause.and(courseId.eq(model.getCourseId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // With courseId as the sole key, saving another lesson's break point for the same course
    // targets the same row.
    return "CREATE TABLE IF NOT EXISTS `VideoBreakPointModel`(`courseId` TEXT, `lessonId` TEXT, `lecturerId` TEXT, `breakPoint` INTEGER, PRIMARY KEY(`courseId`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `VideoBreakPointModel`(`courseId`,`lessonId`,`lecturerId`,`breakPoint`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `VideoBreakPointModel` WHERE `courseId`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The WHERE key must stay in step with getPrimaryConditionClause and with position 5 in
    // bindToUpdateStatement.
    return "UPDATE `VideoBreakPointModel` SET `courseId`=?,`lessonId`=?,`lecturerId`=?,`breakPoint`=? WHERE `courseId`=?";
  }

  @Override
  public final String getTableName() {
    return "`VideoBreakPointModel`";
  }
}
