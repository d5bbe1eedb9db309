/*
 * Starting point for queries; each call begins a new select statement.
 */
package unnamed;

import androidx.annotation.NonNull;

public class SQLite {

    /**
     * Selects all columns.
     */
    @NonNull
    public static SelectStatement select() {
        return new SelectStatement();
    }
}
