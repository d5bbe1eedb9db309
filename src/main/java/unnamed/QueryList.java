package unnamed;

/**
 * A query whose models are read as a list when asked for.
 */
public class QueryList<TModel> extends CursorList<TModel> {

    public QueryList(CursorList.Builder<TModel> builder) {
        super(builder);
    }
}
