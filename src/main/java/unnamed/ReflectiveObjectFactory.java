package unnamed;

import androidx.annotation.NonNull;

public class ReflectiveObjectFactory implements ObjectFactory {

    /**
     * Shared instance; the factory keeps no state.
     */
    public static final ReflectiveObjectFactory instance = new ReflectiveObjectFactory();

    /**
     * Uses the object's constructor to return a new instance
     *
     * @param tag the tag/type of object to create
     * @param <T> The type of object to create
     * @return an instance of the requested type
     * @throws Exception when the object could not be created via its constructor
     */
    @NonNull
    @Override
    public <T> T create(@NonNull Class<T> tag) throws Exception {
        // Needs an accessible no-argument constructor. Class.newInstance also rethrows any
        // exception the constructor throws.
        T object = tag.newInstance();
        return object;
    }
}
