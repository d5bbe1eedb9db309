// Stand-in for RoundCorners (com.kproduce.roundcorners): an ImageView clipped to a circle, with RoundHelper's rounded corners and stroke.
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {

    private final RoundHelper roundHelper;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundHelper = new RoundHelper(this, attrs, true);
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
