/*
 * A LinearLayout that can cap its own height. A positive maxHeight, read from layout attributes,
 * replaces the incoming height constraint with an at-most limit before normal measuring.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import net.torrilor.csdnplus.R;

public class MaxHeightLinearLayout extends LinearLayout {

    public int maxHeight = 0;


    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the attribute-taking constructors read the cap. An instance made with just a
        // context keeps 0, meaning no limit, unless maxHeight is set directly.
        readAttributes(context, attrs);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout);
        // Index 0 is the first attribute of the styleable; if it is absent, the current 0 is kept.
        maxHeight = a.getLayoutDimension(0, maxHeight);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(maxHeight > 0){
            // The parent's mode and size are discarded. With maxHeight 300 and a parent spec of
            // EXACTLY 800, children are measured against AT_MOST 300, so the layout ends at most
            // 300 pixels tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
