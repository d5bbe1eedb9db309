/*
 * Builds a one-element set holding k through ImmutableSets.immutableSetOf.
 */
package unnamed;

import java.util.Set;

public final class ObjectSets {

    public static Set singleton(Object k) {
        return ImmutableSets.immutableSetOf(new Object[]{k});
    }
}
