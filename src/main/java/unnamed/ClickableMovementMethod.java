package unnamed;

import android.text.method.LinkMovementMethod;

/**
 * Lets the clickable spans of a text view take taps.
 */
public class ClickableMovementMethod extends LinkMovementMethod {
}
