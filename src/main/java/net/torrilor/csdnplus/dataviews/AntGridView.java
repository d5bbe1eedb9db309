package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;

public class AntGridView extends com.torrilor.bbscomponent.dataviews.AntGridView {

    public AntGridView(Context context) {
        super(context);
    }

    public AntGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
