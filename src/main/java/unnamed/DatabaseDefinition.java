/*
 * Holds a fixed set of database settings for one model class. They are filled in through the
 * chained Builder and copied into final fields by the constructor, which also supplies defaults
 * for the table name and file extension. Type adapters are kept in a map keyed by the class each
 * adapter reports, and lookups go through getTypeAdapter.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class DatabaseDefinition {
    public final Map<Class<?>, TypeConverter> typeAdapters;

    public final QueryHandler sqlHandler;

    public final HelperFactory helperFactory;

    public final DatabaseOptions config;

    public final ResultCreator resultCreator;

//    判断是否使用缓存
    public final boolean cached;

//    表名和文件扩展名
    public final String tableName;
    public final String fileExtension;

//    类对象
    public final Class<?> modelClass;

    /**
     * Copies the builder's values as they are at this call. The typeAdapters map is the builder's
     * own HashMap instance, so adapters added to the builder afterwards also appear here.
     */
    public DatabaseDefinition(Builder builder) {
        this.helperFactory = builder.helperFactory;
        this.modelClass = builder.modelClass;
        this.resultCreator = builder.resultCreator;
        this.config = builder.config;
        this.typeAdapters = builder.typeAdapters;
        this.sqlHandler = builder.sqlHandler;
        this.cached = builder.cached;
        //        未指定表名时使用类名，未指定扩展名时使用".db"
        if (builder.tableName == null) {
            this.tableName = modelClass.getSimpleName();
        } else {
            this.tableName = builder.tableName;
        }

        // A null extension becomes ".db". Otherwise a dot is prefixed when StringUtils.isNotEmpty
        // accepts the value, so "sqlite" becomes ".sqlite"; when it does not, an empty string is
        // stored.
        if (builder.fileExtension == null) {
            this.fileExtension = ".db";
        } else {
            this.fileExtension = StringUtils.isNotEmpty(builder.fileExtension)
                    ? "." + builder.fileExtension : "";
        }
    }

    public static DatabaseDefinition.Builder builder(@NonNull Class<?> modelClass) {
        return new DatabaseDefinition.Builder(modelClass);
    }

    /**
     * Same as builder, but with cached already set to true.
     */
    public static DatabaseDefinition.Builder cachedBuilder(@NonNull Class<?> modelClass) {
        return new DatabaseDefinition.Builder(modelClass).cached();
    }

    @NonNull
    public Class<?> getModelClass() {
        return modelClass;
    }

    @NonNull
    public String getFileExtension() {
        return fileExtension;
    }

    @NonNull
    public String getTableName() {
        return tableName;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <TModel> TypeConverter<TModel> getTypeAdapter(Class<TModel> modelClass) {
        // Returns null when no adapter was registered for this exact class. The cast is unchecked
        // and relies on addTypeAdapter having stored each adapter under its own getModelClass.
        return (TypeConverter<TModel>) getTypeAdapters().get(modelClass);
    }

    @Nullable
    public HelperFactory getHelperFactory() {
        return helperFactory;
    }

    @Nullable
    public DatabaseOptions getConfig() {
        return config;
    }

    public boolean isCached() {
        return cached;
    }

    @Nullable
    public QueryHandler getSqlHandler() {
        return sqlHandler;
    }

    @NonNull
    public Map<Class<?>, TypeConverter> getTypeAdapters() {
        return typeAdapters;
    }

    @Nullable
    public DatabaseDefinition.ResultCreator getResultCreator() {
        return resultCreator;
    }

    public interface HelperFactory {
        DatabaseHelper createHelper(DatabaseInitializer context, DatabaseOptions options);
    }

    public interface ResultCreator {
        BackgroundWorker create(DatabaseInitializer context);
    }

    public static final class Builder {

        public final Class<?> modelClass;

        /**
         * Created once per builder and handed by reference to every definition it builds.
         */
        public final Map<Class<?>, TypeConverter> typeAdapters = new HashMap<>();
        public QueryHandler sqlHandler;
        public HelperFactory helperFactory;
        public DatabaseOptions config;
        public ResultCreator resultCreator;

        public String tableName;
        public String fileExtension;

        public boolean cached = false;

//        构造方法，参数为类对象
        public Builder(@NonNull Class<?> modelClass) {
            this.modelClass = modelClass;
        }

        public DatabaseDefinition.Builder addTypeAdapter(TypeConverter<?> typeAdapter) {
            // A second adapter that reports the same model class replaces the first.
            typeAdapters.put(typeAdapter.getModelClass(), typeAdapter);
            return this;
        }

        public DatabaseDefinition build() {
            // Each call makes a new definition. Calling it again after further setter calls gives
            // a second definition with the newer values but the same adapter map.
            return new DatabaseDefinition(this);
        }

        @NonNull
        public DatabaseDefinition.Builder tableName(String name) {
            tableName = name;
            return this;
        }

//        文件拓展名
        public DatabaseDefinition.Builder fileExtension(String fileExtension) {
            this.fileExtension = fileExtension;
            return this;
        }

//        config 配置类
        public DatabaseDefinition.Builder config(DatabaseOptions config) {
            this.config = config;
            return this;
        }

//        缓存
        @NonNull
        public DatabaseDefinition.Builder cached() {
            cached = true;
            return this;
        }

        public DatabaseDefinition.Builder sqlHandler(QueryHandler sqlHandler) {
            this.sqlHandler = sqlHandler;
            return this;
        }

        public DatabaseDefinition.Builder helperFactory(HelperFactory helperFactory) {
            this.helperFactory = helperFactory;
            return this;
        }

        public DatabaseDefinition.Builder resultCreator(ResultCreator resultCreator) {
            this.resultCreator = resultCreator;
            return this;
        }

    }
}
