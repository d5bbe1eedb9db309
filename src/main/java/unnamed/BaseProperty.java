package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A column of table a under the name b. X and a read them, t copies the column onto another
 * table, j0 starts a condition on it.
 */
public class BaseProperty<T> {
    public final Class<?> a;
    public final NameAlias b;

    public BaseProperty(Class<?> table, NameAlias nameAlias) {
        this.a = table;
        this.b = nameAlias;
    }

    public BaseProperty(Class<?> table, String columnName) {
        this(table, new NameAlias(columnName, null, true));
    }

    public NameAlias X() {
        return b;
    }

    public Class<?> a() {
        return a;
    }

    @NonNull
    public BaseProperty<T> t(@NonNull NameAlias tableAlias) {
        return new BaseProperty<>(a, X().newBuilder().withTable(tableAlias.getQuery()).build());
    }

    @NonNull
    public Operator<T> j0() {
        return Operator.op(X(), null, false);
    }
}
