package unnamed;

/**
 * Something that writes itself as SQL text.
 */
public interface SqlWritable {

    String toSql();
}
