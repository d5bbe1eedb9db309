package unnamed;

public class ColumnNames {

    /**
     * The name backtick-quoted, as the tables' column cases are written.
     */
    public static String normalizeColumnName(String columnName) {
        return SortOrder.quoteIfNeeded(columnName);
    }
}
