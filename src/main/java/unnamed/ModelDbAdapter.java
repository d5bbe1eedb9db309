package unnamed;

import androidx.annotation.NonNull;

/**
 * Writes and reads single models of one table on a given database.
 */
public interface ModelDbAdapter<TModel> {

    boolean save(@NonNull TModel model, @NonNull QueryCondition queryCondition);

    boolean delete(@NonNull TModel model, @NonNull QueryCondition queryCondition);

    boolean update(@NonNull TModel model, @NonNull QueryCondition queryCondition);

    long insert(@NonNull TModel model, @NonNull QueryCondition queryCondition);

    void load(@NonNull TModel model, @NonNull QueryCondition queryCondition);

    boolean exists(@NonNull TModel model);
}
