package unnamed;

import android.text.Spannable;

/**
 * Predicate on spannable text.
 */
public interface SpanFilter {
    /**
     * Whether the text should be accepted
     *
     * @param span the text under consideration
     * @return whether to accept the text or not
     */
    boolean accept(final Spannable span);
}
