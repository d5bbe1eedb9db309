/*
 * Empty marker interface with a nested empty implementation as a concrete default.
 */
package unnamed;

public interface EmptyMarker {

    public static class DefaultImpl implements EmptyMarker {
    }
}
