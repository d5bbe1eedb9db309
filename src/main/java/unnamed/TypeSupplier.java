/*
 * Contract for objects that report a Class token, of any type.
 */
package unnamed;

public interface TypeSupplier {

    Class<?> getType();
}
