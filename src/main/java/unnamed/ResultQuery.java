/*
 * Declares the ways a query over one model table is run: the model class, a query wrapper, a
 * cursor list, a where list, one row or a list as models or as another class, and an update or
 * delete. A single model, a list and an update or delete can also take a QueryCondition. async
 * returns a ModelQueryBuilder, and nonCacheable returns a ResultQuery.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A query whose rows are read as models of its table.
 */
public interface ResultQuery<TModel> {

    @NonNull
    Class<TModel> modelClass();

    @NonNull
    QueryWrapper<TModel> createQueryWrapper();

    /**
     * Same as createQueryWrapper.
     */
    @NonNull
    default QueryWrapper<TModel> queryResults() {
        return createQueryWrapper();
    }

    @NonNull
    ModelQueryBuilder<TModel> async();

    @NonNull
    ResultQuery<TModel> nonCacheable();

    @Nullable
    <QueryClass> QueryClass querySingleAs(@NonNull Class<QueryClass> queryClass);

    long executeUpdateDelete();

    @Nullable
    TModel querySingle();

    @NonNull
    CursorList<TModel> createCursorList();

    @NonNull
    <QueryClass> List<QueryClass> queryListAs(@NonNull Class<QueryClass> queryClass);

    @NonNull
    QueryList<TModel> createWhere();

    @NonNull
    List<TModel> queryList();

    TModel queryModel(@NonNull QueryCondition queryCondition);

    @NonNull
    List<TModel> queryListWith(@NonNull QueryCondition queryCondition);

    long executeUpdateDeleteWith(@NonNull QueryCondition queryCondition);
}
