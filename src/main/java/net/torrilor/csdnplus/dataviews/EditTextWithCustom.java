/*
 * An AppCompatEditText that adds no behavior. Both constructors only pass their arguments through
 * to the parent.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWithCustom extends AppCompatEditText {

    public EditTextWithCustom(Context context) {
        super(context);
    }

    public EditTextWithCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
