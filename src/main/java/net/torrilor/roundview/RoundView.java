/*
 * Gives a plain View the same rounding as RoundRelativeLayout through its own helper: init in the
 * constructor, beforeDraw and afterDraw around super.draw, and the new size on each onSizeChanged.
 */
package net.torrilor.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import unnamed.RoundHelper;
import unnamed.RoundHelperImpl;

/**
 * A plain view rounded and stroked by roundHelper from its layout attributes.
 */
public class RoundView extends View {
    public final RoundHelper roundHelper = new RoundHelperImpl();


    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundHelper.init(context, attrs, this);
    }

    @Override
    public void draw(Canvas canvas) {
        // If the helper or super.draw throws, the catch prints the error and skips the rest of
        // that frame's drawing instead of crashing.
        try {
            roundHelper.beforeDraw(canvas);
            super.draw(canvas);
            // Runs after the view is drawn, with the current drawable state.
            roundHelper.afterDraw(canvas, getDrawableState());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        roundHelper.onSizeChanged(w, h);
    }
}
