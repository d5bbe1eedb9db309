package unnamed;

import androidx.annotation.NonNull;

/**
 * A model that writes and reads itself, on the table's database or on a given one.
 */
public interface DbModel {

    boolean save();

    boolean delete();

    boolean update();

    long insert();

    void load();

    boolean exists();

    boolean save(@NonNull QueryCondition queryCondition);

    boolean delete(@NonNull QueryCondition queryCondition);

    boolean update(@NonNull QueryCondition queryCondition);

    long insert(@NonNull QueryCondition queryCondition);

    void load(@NonNull QueryCondition queryCondition);

    boolean exists(@NonNull QueryCondition queryCondition);

    @NonNull
    AsyncModel<? extends DbModel> async();
}
