package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.language.g;
import com.raizlabs.android.dbflow.sql.language.h;

/**
 * A column of table a under the name b. X and a read them, t copies the column onto another
 * table, j0 starts a condition on it.
 */
public class az4<T> {
    public final Class<?> a;
    public final g b;

    public az4(Class<?> table, g nameAlias) {
        this.a = table;
        this.b = nameAlias;
    }

    public az4(Class<?> table, String columnName) {
        this(table, new g(columnName, null, true));
    }

    public g X() {
        return b;
    }

    public Class<?> a() {
        return a;
    }

    @NonNull
    public az4<T> t(@NonNull g tableAlias) {
        return new az4<>(a, X().Y0().q(tableAlias.j()).j());
    }

    @NonNull
    public h<T> j0() {
        return h.m1(X(), null, false);
    }
}
