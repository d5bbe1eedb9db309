/*
 * Keyed node exposing its parent and a check for entries by key.
 */
package unnamed;

public interface ValueNode {
    String getKey();
    ValueNode getParent();
    boolean hasEntry(String key);
    @Override
    String toString();
}
