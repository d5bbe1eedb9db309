/*
 * Single-method contract that maps one int value to another.
 */
package unnamed;

public interface IntTransform {

    int transform(int value);

}
