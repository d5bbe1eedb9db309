package net.torrilor.codeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CodeView extends RelativeLayout {

    public CodeView(Context context) {
        super(context);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
