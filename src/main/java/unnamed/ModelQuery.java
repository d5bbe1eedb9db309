package unnamed;

import androidx.annotation.NonNull;

/**
 * Query with a convertToDB flag and a Resolver. Its inverse swaps T and V and flips the flag.
 */
public class ModelQuery<T, V> extends BaseProperty<V> {
    public final Resolver resolver;
    public ModelQuery<V, T> inverse;
    public boolean convertToDB;
    public ModelQuery(Class<?> baseTable, com.raizlabs.android.dbflow.sql.language.NameAlias queryBuilderBase, boolean convertToDB, Resolver resolver) {
        super(baseTable, queryBuilderBase);
        this.convertToDB = convertToDB;
        this.resolver = resolver;
    }

    public ModelQuery(Class<?> baseTable, String table, boolean convertToDB, Resolver resolver) {
        super(baseTable, table);
        this.convertToDB = convertToDB;
        this.resolver = resolver;
    }

    public static Resolver getResolver(ModelQuery query) {
        return query.resolver;
    }

    @Override
    @NonNull
    public BaseProperty<V> withTable(@NonNull com.raizlabs.android.dbflow.sql.language.NameAlias queryBuilderBase) {
        // copy with a query builder rebuilt from the given one
        com.raizlabs.android.dbflow.sql.language.NameAlias queryBuilder = getNameAlias().newBuilder()
                .withTable(queryBuilderBase.getQuery()).build();
        // The copy keeps this query's convertToDB flag and resolver; only the query builder differs.
        return new ModelQuery<>(getTable(), queryBuilder, convertToDB, resolver);
    }

    /**
     * Returns a copy with the convertToDB flag inverted; it is created once and cached.
     */
    @NonNull
    public BaseProperty<T> getInverse() {
        if (inverse == null) {
            inverse = new ModelQuery<>(table, nameAlias, !convertToDB,
                    new Resolver() {
                        @Override
                        public ModelConverter resolve(Class<?> table) {
                            // The inverse looks up converters through this query's resolver at
                            // call time, so both share one table-to-converter mapping.
                            return ModelQuery.getResolver(ModelQuery.this).resolve(table);
                        }
                    });
        }

        // Calling getInverse on the inverse builds a new object rather than returning this one.
        return inverse;
    }

    @NonNull
    @Override
    public com.raizlabs.android.dbflow.sql.language.Operator<V> getCondition() {
        // Whether the value is converted comes from convertToDB, and the converter is resolved for the base table.
        return com.raizlabs.android.dbflow.sql.language.Operator.op(getNameAlias(),
                resolver.resolve(table),
                convertToDB);
    }

    public interface Resolver {
        ModelConverter resolve(Class<?> table);
    }
}
