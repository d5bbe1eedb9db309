package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds SQL text. Values go in through bind as "?" and are kept, in order, for getArgs.
 */
public class SortOrder {

    public final StringBuilder query = new StringBuilder();
    public final List<String> args = new ArrayList<>();

    public SortOrder append(Object object) {
        query.append(object);
        return this;
    }

    /**
     * A null value is written as NULL, since a null argument cannot be bound.
     */
    public SortOrder bind(Object value) {
        if (value == null) {
            query.append("NULL");
        } else {
            query.append('?');
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    public String build() {
        return query.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    /**
     * Backtick-quotes a name that is not quoted yet; a dotted name is quoted per part.
     */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`"))) {
            return "`" + name.replace(".", "`.`") + "`";
        }
        return name;
    }
}
