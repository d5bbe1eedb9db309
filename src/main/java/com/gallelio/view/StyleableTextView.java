/*
 * An AppCompatTextView with code and XML constructors that delegate unchanged; it adds no
 * attributes or drawing of its own.
 */
package com.gallelio.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class StyleableTextView extends AppCompatTextView {

    public StyleableTextView(Context context) {
        super(context);
    }

    public StyleableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
