/*
 * Runs the SQL of a DBFlow typed query and maps the rows to models. Each read method builds SQL
 * with getQuery, logs it at verbose level and passes it to a single or list loader from a model
 * adapter. The cacheEnabled flag, true until nonCacheable is called, picks caching or non-caching
 * loaders in those reads and in cursor lists. The table's adapter is looked up once and kept in
 * modelAdapter. Update and delete run as compiled statements that notify listeners only when rows
 * changed.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public abstract class SqlQueryBase<TModel> extends BaseTableQuery<TModel> implements ResultQuery<TModel> {
    /**
     * Starts true; nonCacheable sets it false and nothing here sets it back, so the choice lasts
     * for this object's life.
     */
    public boolean cacheEnabled = true;
    /**
     * Starts null and is filled on the first getModelAdapter call, so read it through that getter.
     */
    public ModelAdapter<TModel> modelAdapter;

    public SqlQueryBase(Class<TModel> table) {
        super(table);
    }

    @Override
    @NonNull
    public ModelQueryBuilder<TModel> async() {
        return new ModelQueryBuilder<>(this);
    }

    @Override
    @NonNull
    public QueryWrapper<TModel> createQueryWrapper() {
        return new QueryWrapper<>(getModelAdapter().getModelClass(), query());
    }

    @Override
    @NonNull
    public ResultQuery<TModel> nonCacheable() {
        // Changes this object and returns it, so every later call on the same query also skips
        // caching, not just the chained one.
        this.cacheEnabled = false;
        return this;
    }

    @Override
    @Nullable
    public <QueryClass> QueryClass querySingleAs(@NonNull Class<QueryClass> queryClass) {
        String sql = getQuery();
        FlowLog.log(FlowLog.Level.V, "Executing query: " + sql);
        // The adapter comes from queryClass, not from this query's table, so rows are mapped into
        // that class. The raw adapter type makes the casts below unchecked.
        ModelAdapter adapter = FlowManager.getQueryModelAdapter(queryClass);
        if (this.cacheEnabled) {
            return (QueryClass) adapter.getSingleModelLoader().load(sql);
        }
        return (QueryClass) adapter.getNonCacheableSingleModelLoader().load(sql);
    }

    @Override
    public long executeUpdateDelete() {
        // Runs against the writable database registered for this query's table.
        return executeUpdateDeleteWith(FlowManager.getWritableDatabaseForTable(getTable()));
    }

    @Override
    @Nullable
    public TModel querySingle() {
        String sql = getQuery();
        FlowLog.log(FlowLog.Level.V, "Executing query: " + sql);
        return getSingleLoader().load(sql);
    }

    @Override
    @NonNull
    public CursorList<TModel> createCursorList() {
        // Passes the cache flag and this query to the cursor list, so it loads with the same
        // caching choice as the direct reads.
        return new CursorList.Builder<>(getTable()).cacheModels(this.cacheEnabled).modelQuery(this).build();
    }

    @Override
    @NonNull
    public <QueryClass> List<QueryClass> queryListAs(@NonNull Class<QueryClass> queryClass) {
        String sql = getQuery();
        FlowLog.log(FlowLog.Level.V, "Executing query: " + sql);
        ModelAdapter adapter = FlowManager.getQueryModelAdapter(queryClass);
        // Same caching choice as querySingleAs, but with list loaders.
        return this.cacheEnabled ? adapter.getListModelLoader().load(sql) : adapter.getNonCacheableListModelLoader().load(sql);
    }

    public final ListLoader<TModel> getListLoader() {
        return this.cacheEnabled ? getModelAdapter().getListModelLoader() : getModelAdapter().getNonCacheableListModelLoader();
    }

    public final ModelAdapter<TModel> getModelAdapter() {
        if (this.modelAdapter == null) {
            this.modelAdapter = FlowManager.getInstanceAdapter(getTable());
        }
        return this.modelAdapter;
    }

    public final SingleLoader<TModel> getSingleLoader() {
        return this.cacheEnabled ? getModelAdapter().getSingleModelLoader() : getModelAdapter().getNonCacheableSingleModelLoader();
    }

    @Override
    @NonNull
    public QueryList<TModel> createWhere() {
        // Wraps the same unbuilt cursor-list builder that createCursorList would build, handing it
        // to QueryList instead.
        return new QueryList<>(new CursorList.Builder<>(getTable()).cacheModels(this.cacheEnabled).modelQuery(this));
    }

    @Override
    @NonNull
    public List<TModel> queryList() {
        String sql = getQuery();
        FlowLog.log(FlowLog.Level.V, "Executing query: " + sql);
        return getListLoader().load(sql);
    }

    @Override
    public TModel queryModel(@NonNull QueryCondition queryCondition) {
        String sql = getQuery();
        FlowLog.log(FlowLog.Level.V, "Executing query: " + sql);
        // Loads through the given queryCondition instead of the default used by querySingle.
        return getSingleLoader().loadWith(queryCondition, sql);
    }

    @Override
    @NonNull
    public List<TModel> queryListWith(@NonNull QueryCondition queryCondition) {
        String sql = getQuery();
        FlowLog.log(FlowLog.Level.V, "Executing query: " + sql);
        return getListLoader().loadWith(queryCondition, sql);
    }

    @Override
    public long executeUpdateDeleteWith(@NonNull QueryCondition queryCondition) {
        // Compiles the same getQuery text into a statement. The finally block closes it even when
        // execution throws.
        CompiledStatement statement = queryCondition.compileStatement(getQuery());
        try {
            long executeUpdateDelete = statement.executeUpdateDelete();
            if (executeUpdateDelete > 0) {
                // Only tell listeners about the table when rows actually changed
                ChangeNotifier.getInstance().notifyTableChanged(getTable(), getAction());
            }
            return executeUpdateDelete;
        } finally {
            statement.close();
        }
    }
}
