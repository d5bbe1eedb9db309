package unnamed;

/**
 * Represents a factory that can create instances of type {@link T}.
 *
 */
public interface InstanceFactory<T> {

	/**
	 * Create a new instance of type {@link T}.
	 * @return An instance of type {@link T}.
	 */
	T createInstance();
}
