// Stand-in for RoundCorners (com.kproduce.roundcorners): a LinearLayout, with RoundHelper's rounded corners and stroke.
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {

    private final RoundHelper roundHelper;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundHelper = new RoundHelper(this, attrs, false);
    }

    public void setStrokeWidth(float widthDp) {
        roundHelper.setStrokeWidth(widthDp);
    }

    public void setStrokeColor(int color) {
        roundHelper.setStrokeColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        roundHelper.drawStroke(canvas);
    }
}
