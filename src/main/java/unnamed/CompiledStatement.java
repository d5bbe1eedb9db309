package unnamed;

/**
 * A compiled statement that runs; close it when done.
 */
public interface CompiledStatement extends SqlStatement {

    long executeUpdateDelete();

    /**
     * Returns the new row id, or -1 when nothing was inserted.
     */
    long executeInsert();

    void close();
}
