package unnamed;

import androidx.annotation.Nullable;

/**
 * The bind side of a compiled statement; parameter indexes start at 1.
 */
public interface SqlStatement {

    void bindLong(int index, long value);

    /**
     * A null value binds SQL NULL.
     */
    void bindStringOrNull(int index, @Nullable String value);
}
