/*
 * Builds a read-only Set from an array, rejecting null and repeated elements.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class ImmutableSets {
    public static Set immutableSetOf(Object[] elements) {
        HashSet set = new HashSet(elements.length);
        for (Object element : elements) {
            // A null element throws NullPointerException before it reaches the set.
            Objects.requireNonNull(element);
            // add returns false on a repeat, so {"a","b","a"} fails on the third element with
            // IllegalArgumentException.
            if (!set.add(element)) {
                throw new IllegalArgumentException("duplicate element: " + element);
            }
        }
        return Collections.unmodifiableSet(set);
    }
}
