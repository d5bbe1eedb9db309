package unnamed;

import androidx.annotation.NonNull;

/**
 * A compiled statement, as the break-point tables bind it.
 */
public interface DatabaseStatement extends SqlStatement {

    void bindString(int index, @NonNull String value);
}
