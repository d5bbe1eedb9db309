/*
 * Adds nothing of its own; it is a DouYinApi under another type name.
 */
package unnamed;

public class DefaultRecord extends DouYinApi {
}
