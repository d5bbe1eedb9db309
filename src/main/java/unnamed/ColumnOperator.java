/*
 * Holds one name, set once. of() is a shorthand for the constructor and returns a new instance on
 * every call.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * A trigger, named when made.
 */
public class ColumnOperator {

    public final String name;

    public ColumnOperator(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public static ColumnOperator of(@NonNull String name) {
        return new ColumnOperator(name);
    }
}
