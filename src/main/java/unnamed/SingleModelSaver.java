package unnamed;

/**
 * The saver of tables without model caching.
 */
public class SingleModelSaver<TModel> extends ModelSaver<TModel> {
}
