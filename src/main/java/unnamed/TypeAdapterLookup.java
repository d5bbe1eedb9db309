/*
 * Single-method lookup that returns a ConstraintSpec for a given class.
 */
package unnamed;

public interface TypeAdapterLookup {
    ConstraintSpec lookup(Class<?> cls);
}
