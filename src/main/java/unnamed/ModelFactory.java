package unnamed;

import androidx.annotation.NonNull;

/**
 * Subclasses supply instances through newInstance. The database context is passed straight to
 * ModelAdapter.
 */
abstract public class ModelFactory<TModel> extends ModelAdapter<TModel> {
    /**
     * Creates a new instance.
     *
     * Implement this as {@code return new MyModel();}.
     *
     * @return A new instance, not null.
     */
    @NonNull
    abstract public TModel newInstance();

    public ModelFactory(@NonNull DatabaseContext databaseDefinition) {
        super(databaseDefinition);
    }
}
