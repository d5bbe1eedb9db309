package unnamed;

import androidx.annotation.NonNull;

/**
 * A query whose models are read as a list when asked for.
 */
public class QueryList<TModel> {

    public final Class<TModel> table;
    public final boolean cacheModels;
    public final ResultQuery<TModel> modelQuery;

    public QueryList(Builder<TModel> builder) {
        this.table = builder.table;
        this.cacheModels = builder.cacheModels;
        this.modelQuery = builder.modelQuery;
    }

    public static class Builder<TModel> {
        public final Class<TModel> table;
        public boolean cacheModels;
        public ResultQuery<TModel> modelQuery;

        public Builder(@NonNull Class<TModel> table) {
            this.table = table;
        }

        public Builder<TModel> cacheModels(boolean cacheModels) {
            this.cacheModels = cacheModels;
            return this;
        }

        public Builder<TModel> modelQuery(ResultQuery<TModel> modelQuery) {
            this.modelQuery = modelQuery;
            return this;
        }

        public QueryList<TModel> build() {
            return new QueryList<>(this);
        }
    }
}
