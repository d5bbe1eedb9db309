package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * The column nameAlias of the model class table. getNameAlias and getTable read them, withTable
 * copies the column onto another table, getCondition starts a condition on it.
 */
public class BaseProperty<T> {
    public final Class<?> table;
    public final NameAlias nameAlias;

    public BaseProperty(Class<?> table, NameAlias nameAlias) {
        this.table = table;
        this.nameAlias = nameAlias;
    }

    public BaseProperty(Class<?> table, String columnName) {
        this(table, new NameAlias(columnName, null, true));
    }

    public NameAlias getNameAlias() {
        return nameAlias;
    }

    public Class<?> getTable() {
        return table;
    }

    @NonNull
    public BaseProperty<T> withTable(@NonNull NameAlias tableAlias) {
        return new BaseProperty<>(table, getNameAlias().newBuilder().withTable(tableAlias.getQuery()).build());
    }

    @NonNull
    public Operator<T> getCondition() {
        return Operator.op(getNameAlias(), null, false);
    }
}
