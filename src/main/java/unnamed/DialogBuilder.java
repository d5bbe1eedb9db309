/*
 * Configures a dialog through chained setters, each returning the builder, and ends with show(),
 * which returns the Dialog it displays.
 */
package unnamed;

import android.app.Dialog;

/**
 * The setters of a dialog builder, each returning the builder, and show().
 */
public interface DialogBuilder {
    Dialog show();

    DialogBuilder setSureText(CharSequence sureText);

    DialogBuilder setTitleColor(int color);

    DialogBuilder setButtonText(CharSequence sureText, CharSequence cancelText);

    DialogBuilder setMessageColor(int color);

    /**
     * The negative button's colour comes first and the positive button's second, the reverse of
     * the usual "confirm, cancel" order of setButtonText.
     */
    DialogBuilder setButtonColors(int negativeColor, int positiveColor);

    DialogBuilder setCallback(DialogCallback callback);

    DialogBuilder setCancelableFlags(boolean cancelable, boolean canceledOnTouchOutside);

    DialogBuilder setTitleSize(int size);

    DialogBuilder setMessageSize(int size);

    DialogBuilder setButtonSize(int size);
}
