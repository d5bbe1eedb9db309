/*
 * Carries raw SQL text as a column condition with no column, operator or value of its own. toSql
 * and setSortOrder emit that text, while the alias from setAlias is what getSelection returns and
 * isNullable tests.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 片段
 *
 */
public class SqlFragment implements ColumnCondition, SqlWritable {
    public final String text;
    public String tag = "";

    /**
     * Each argument replaces the next ? in order: "a = ? AND b = ?" with ["1", "x"] becomes "a = 1
     * AND b = x"; quoteReplacement keeps $ and backslashes literal, and surplus arguments change
     * nothing.
     */
    public SqlFragment(String text, String[] arguments) {
        if (text != null) {
            for (String argument : arguments) {
                text = text.replaceFirst("\\?", java.util.regex.Matcher.quoteReplacement(argument));
            }
        }
        this.text = text;
    }

    @Override
    public @NonNull String columnName() {
        return "";
    }

    @NonNull
    @Override
    public String getOperator() {
        return "";
    }

    @NonNull
    @Override
    public ColumnCondition setAlias(@NonNull String alias) {
        tag = alias;
        return this;
    }

    @Override
    public String toSql() {
        SortOrder orderBuilder = new SortOrder();
        setSortOrder(orderBuilder);
        return orderBuilder.build();
    }

    @Override
    public void setSortOrder(@NonNull SortOrder orderBuilder) {
        orderBuilder.append(text);
    }

    @Override
    public @Nullable String getSelection() {
        return tag;
    }

    @Override
    public boolean isNullable() {
        return StringUtils.isNotEmpty(tag);
    }

    @Override
    public Object value() {
        return "";
    }
}
