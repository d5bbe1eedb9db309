/*
 * Holds the settings of a query's model list. The Builder collects the model class, the caching
 * flag and the query, and the constructor copies them into final fields.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Models of a query, read from its cursor when asked for.
 */
public class CursorList<TModel> {

    public final Class<TModel> table;
    public final boolean cacheModels;
    public final ResultQuery<TModel> modelQuery;

    public CursorList(Builder<TModel> builder) {
        this.table = builder.table;
        this.cacheModels = builder.cacheModels;
        this.modelQuery = builder.modelQuery;
    }

    public static class Builder<TModel> {
        public final Class<TModel> table;
        /**
         * Stays false, and the query stays null, unless their setters are called.
         */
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

        public CursorList<TModel> build() {
            // Each build makes a new list from the builder's current values, so later changes to
            // the builder do not reach it.
            return new CursorList<>(this);
        }
    }
}
