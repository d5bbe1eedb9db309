/*
 * Matches a request only when its whole Uri string matches the pattern (matches(), not find()),
 * and passes the given HandlerChain to DelegatingCallback. order is stored for getOrder.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

/**
 * Used when a regex is needed.
 */
public class RegexWrapperHandler extends DelegatingCallback {
    public final Pattern pattern;
    public final int order;

    public RegexWrapperHandler(@NonNull Pattern pattern, int order, @NonNull HandlerChain handler) {
        super(handler);
        this.pattern = pattern;
        this.order = order;
    }

    @Override
    public boolean matches2(@NonNull ItemHolder request) {
        return pattern.matcher(request.getUri().toString()).matches();
    }

    public int getOrder() {
        return order;
    }

    @Override
    public String toString() {
        return "RegexWrapperHandler(" + pattern + ")";
    }
}
