package unnamed;

/**
 * One ORDER BY term: a column and its direction.
 */
public class SqlColumn {
    public final String column;
    public final boolean ascending;

    public SqlColumn(String column, boolean ascending) {
        this.column = column;
        this.ascending = ascending;
    }
}
