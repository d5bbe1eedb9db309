/*
 * Horizontally scrolling strip whose content sits in a single horizontal LinearLayout, created in
 * every constructor with 8 dp of padding above and below. HorizontalScrollView accepts only one
 * direct child, so items belong in container rather than in this view.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import unnamed.DensityUtils4;

public class PosterTitleView extends HorizontalScrollView {

    public Context context;

    public LinearLayout container;

    public PosterTitleView(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public PosterTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public PosterTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    public final void initLayout() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setPadding(0, DensityUtils4.dp2px(8), 0, DensityUtils4.dp2px(8));
        // Wrapping content in both directions lets the row grow wider than the view, which is what
        // makes it scroll.
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


}
