/*
 * Declares one method through which an implementer supplies its string form.
 */
package unnamed;

public interface StringConvertible {
    String asString();
}
