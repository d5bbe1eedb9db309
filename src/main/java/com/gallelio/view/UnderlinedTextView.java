/*
 * An AppCompatTextView whose two constructors delegate unchanged; it adds no drawing or attributes
 * of its own.
 */
package com.gallelio.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class UnderlinedTextView extends AppCompatTextView {

    public UnderlinedTextView(Context context) {
        super(context);
    }

    public UnderlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
