/*
 * Route handler that matches an item whose scheme equals this handler's scheme, which is built by
 * passing both constructor arguments through KeyNormalizer.normalize.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Route handler that only looks at scheme definition.
 */
public class SchemeHandler
    extends BaseRouteHandler
{
    @NonNull
    public String scheme;

    public SchemeHandler(String str, String scheme) {
        this.scheme = KeyNormalizer.normalize(str, scheme);
    }

    @Override
    public boolean matches(@NonNull ItemHolder ref) {
        return matchesRequest(ref);
    }

    public boolean matchesRequest(@NonNull ItemHolder ref) {
        // String.equals is case-sensitive, and a null item scheme never matches.
        return scheme.equals(ref.getScheme());
    }

    @Override
    public String toString()
    {
        return "SchemeHandler("+scheme+")";
    }
}
