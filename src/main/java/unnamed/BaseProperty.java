package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.language.g;
import com.raizlabs.android.dbflow.sql.language.h;

/**
 * A column of table a under the name b. X and a read them, t copies the column onto another
 * table, j0 starts a condition on it.
 */
public class BaseProperty<T> {
    public final Class<?> a;
    public final g b;

    public BaseProperty(Class<?> table, g nameAlias) {
        this.a = table;
        this.b = nameAlias;
    }

    public BaseProperty(Class<?> table, String columnName) {
        this(table, new g(columnName, null, true));
    }

    public g X() {
        return b;
    }

    public Class<?> a() {
        return a;
    }

    @NonNull
    public BaseProperty<T> t(@NonNull g tableAlias) {
        return new BaseProperty<>(a, X().Y0().q(tableAlias.j()).j());
    }

    @NonNull
    public h<T> j0() {
        return h.m1(X(), null, false);
    }
}
