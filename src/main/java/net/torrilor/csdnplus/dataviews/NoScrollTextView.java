package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;

import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

/**
 * A CSDNTextView inside list rows that never scrolls its own text: a tap on a link must not move
 * the cut-off content.
 */
public class NoScrollTextView extends CSDNTextView {

    public NoScrollTextView(Context context) {
        super(context);
    }

    public NoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
    }
}
